/*
 * Builds a popup list anchored to a view, where each row shows a tinted icon and a coloured title
 * taken from resources. create puts an Adapter over the items and sets the popup width to the
 * widest measured row. On a click it runs that row's callback with the one data value given to
 * create, then dismisses the popup. The adapter inflates a new row view on every getView call.
 */
package com.dortedex.lib.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat

class IconListPopupWindow private constructor(context: Context) : ListPopupWindow(
    context, null, R.attr.listPopupWindowStyle
) {
    companion object {
        fun <T> create(
            context: Context, anchorView: View, data: T, items: List<Adapter.Item<T>>,
        ): IconListPopupWindow {
            val popupWindow = IconListPopupWindow(context)
            popupWindow.anchorView = anchorView

            val adapter = Adapter(items)
            popupWindow.setAdapter(adapter)
            // Measuring happens here, before the popup is shown, so its width fits the widest row;
            // with no items the width is 0.
            popupWindow.setContentWidth(adapter.measureContentWidth(context))

            // position indexes items directly because the adapter lists them in the same order;
            // dismiss runs only after the callback returns.
            popupWindow.setOnItemClickListener { _, _, position, _ ->
                items[position].onSelect(data)
                popupWindow.dismiss()
            }
            return popupWindow
        }
    }

    class Adapter<T>(private val items: List<Item<T>>) : BaseAdapter() {
        data class Item<T>(
            @DrawableRes val iconRes: Int,
            @ColorRes val iconTintRes: Int,
            @StringRes val titleRes: Int,
            @ColorRes val titleColorRes: Int,
            val onSelect: (T) -> Unit,
        )

        /**
         * Inflates and measures every row in turn and keeps the largest measured width.
         */
        internal fun measureContentWidth(context: Context): Int {
            val parent = FrameLayout(context)
            /**
             * In UNSPECIFIED mode the size argument of 0 is ignored, so each row reports its
             * natural width with no limit.
             */
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var result = 0
            var view: View? = null
            for (position in 0 until count) {
                // The previous view is passed back as convertView, but getView ignores it and
                // inflates a fresh row each time; the FrameLayout acts only as the inflation
                // parent.
                view = getView(position, view, parent)
                view.measure(spec, spec)
                result = maxOf(result, view.measuredWidth)
            }
            return result
        }

        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        /**
         * Row ids are just the positions.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = items[position]
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_popup_window, parent, false
            )
            val iconImageView = view.findViewById<ImageView>(R.id.popup_item_icon)
            iconImageView.setImageResource(item.iconRes)
            iconImageView.setColorFilter(ContextCompat.getColor(parent.context, item.iconTintRes))

            val textView = view.findViewById<TextView>(R.id.popup_item_text)
            textView.setText(item.titleRes)
            textView.setTextColor(ContextCompat.getColor(parent.context, item.titleColorRes))
            return view
        }
    }
}
