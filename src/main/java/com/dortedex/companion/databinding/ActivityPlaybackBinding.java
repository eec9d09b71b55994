/*
 * Declares the typed view handles for the playback screen's layout (R.layout.activity_playback)
 * and the static factories that inflate or bind it. Every inflate and bind overload passes that
 * same layout id to ViewDataBinding, using the default binding component when none is given. The
 * concrete subclass that comes back fills the final fields and implements setViewModel. Fields
 * marked @Nullable hold bindings for views that may be absent from the inflated layout. mViewModel
 * is the only bindable variable; setViewModel writes it and getViewModel reads it back.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.video.playback.PlaybackViewModel;
import com.dortedex.lib.multiview.movable.MovableStreamView;
import com.dortedex.lib.streaming.ui.VideoView;
import com.dortedex.lib.timeline.TimelineView;

public abstract class ActivityPlaybackBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomToolArea;

    /**
     * Bound from a nested toolbar view only when that view exists in the inflated layout,
     * otherwise null, so callers must check before use.
     */
    @Nullable
    public final VideoBottomToolbarBinding exportBottomToolbar;

    /**
     * Write this only through setViewModel, which also registers the model for change observation
     * and schedules a rebind. Assigning the field directly skips both, and the views would not
     * follow the new model.
     */
    @Bindable
    protected PlaybackViewModel mViewModel;

    @NonNull
    public final MovableStreamView livePip;

    /**
     * Like exportBottomToolbar, this is null when the inflated layout has no such view.
     */
    @Nullable
    public final VideoBottomToolbarBinding playbackBottomToolbar;

    @NonNull
    public final ImageView scrubView;

    @NonNull
    public final LinearLayout speedMenuAnchor;

    /**
     * Binding of the included framestep controls layout. The subclass registers it as a contained
     * binding, so its pending changes, rebinds and lifecycle owner follow this binding.
     */
    @NonNull
    public final FramestepControlsBinding framestep;

    @NonNull
    public final LinearLayout videoControllerContainer;

    @NonNull
    public final ImageView videoControllerJumpToNextButton;

    @NonNull
    public final ImageView videoControllerJumpToPreviousButton;

    @NonNull
    public final ImageView videoControllerPlayButton;

    @NonNull
    public final TextView videoControllerPlaySpeed;

    @NonNull
    public final ProgressBar videoProgressWheel;

    @NonNull
    public final TimelineView videoTimeline;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final RelativeLayout videoViewDimmedOverlay;

    /**
     * Only stores the views the subclass resolved from the layout. _localFieldCount tells the base
     * class how many observable slots to track; the subclass passes 2, one for framestep and one
     * for the view model.
     */
    protected ActivityPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomToolArea, VideoBottomToolbarBinding exportBottomToolbar,
        FramestepControlsBinding framestep, MovableStreamView livePip,
        VideoBottomToolbarBinding playbackBottomToolbar, ImageView scrubView,
        LinearLayout speedMenuAnchor, LinearLayout videoControllerContainer,
        ImageView videoControllerJumpToNextButton, ImageView videoControllerJumpToPreviousButton,
        ImageView videoControllerPlayButton, TextView videoControllerPlaySpeed,
        ProgressBar videoProgressWheel, TimelineView videoTimeline, VideoView videoView,
        RelativeLayout videoViewDimmedOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomToolArea = bottomToolArea;
        this.exportBottomToolbar = exportBottomToolbar;
        this.framestep = framestep;
        this.livePip = livePip;
        this.playbackBottomToolbar = playbackBottomToolbar;
        this.scrubView = scrubView;
        this.speedMenuAnchor = speedMenuAnchor;
        this.videoControllerContainer = videoControllerContainer;
        this.videoControllerJumpToNextButton = videoControllerJumpToNextButton;
        this.videoControllerJumpToPreviousButton = videoControllerJumpToPreviousButton;
        this.videoControllerPlayButton = videoControllerPlayButton;
        this.videoControllerPlaySpeed = videoControllerPlaySpeed;
        this.videoProgressWheel = videoProgressWheel;
        this.videoTimeline = videoTimeline;
        this.videoView = videoView;
        this.videoViewDimmedOverlay = videoViewDimmedOverlay;
    }

    /**
     * Implementations must register the model for observation and request a rebind, not merely
     * store it.
     */
    public abstract void setViewModel(@Nullable PlaybackViewModel viewModel);

    @Nullable
    public PlaybackViewModel getViewModel() {
        // Null until a model is set, and again after setViewModel(null).
        return mViewModel;
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component. root supplies layout params and, when
        // attachToRoot is true, also receives the inflated view, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal binds activity_playback, whose binding class
        // derives from this one.
        return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is not attached and gets no layout params from
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, null, false, component);
    }

    /**
     * The view must be the root of an already inflated activity_playback layout.
     */
    public static ActivityPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ActivityPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // The library matches the view against activity_playback before creating the binding, so
        // the cast is to this class's own subclass.
        return (ActivityPlaybackBinding)bind(component, view, R.layout.activity_playback);
    }
}
