/*
 * Models the user info area as a closed set of states: loading, error or success. Titles and
 * subtitles come from separate interfaces, so callers check `is WithTitle` or `is WithSubTitle`
 * before reading the text. Error offers neither.
 */
package com.dortedex.appcomposables.usersettings

import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString

public sealed interface UserInfoUiState {
  public interface WithTitle {
    public val title: UiString
  }

  public interface WithSubTitle {
    public val subTitle: UiString
  }

  public class Loading : UserInfoUiState, WithTitle {
    override val title: UiString = UiString.Resource(R.string.user_settings_user_content_loading)
  }

  public object Error : UserInfoUiState

  public class Success(
    private val name: String?,
    private val email: String,
  ) : UserInfoUiState, WithTitle, WithSubTitle {
    /**
     * A null name yields UiString.Empty, so Success(null, email) has an empty title but still
     * shows the email as its subtitle.
     */
    override val title: UiString = name?.let { UiString.Raw(it) } ?: UiString.Empty

    override val subTitle: UiString = UiString.Raw(email)
  }
}
