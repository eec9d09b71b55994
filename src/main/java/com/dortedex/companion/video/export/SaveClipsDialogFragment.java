/*
 * Shows a list of save destinations in a dialog that slides up from the bottom. Row 0 saves to the
 * phone, and each following row is one NVR taken from the fragment arguments. The NVR list travels
 * in the arguments Bundle written by ArgumentsBuilder, and both the adapter and the click handler
 * read it back through getNvrs, which keeps row positions and list indexes aligned. A tap reports
 * the choice to the listener set with setSelectionListener, if there is one, and then dismisses
 * the dialog.
 */
package com.dortedex.companion.video.export;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortedex.companion.R;
import com.dortedex.companion.connectapi.CompanionDevice;

import java.util.ArrayList;
import java.util.List;

public class SaveClipsDialogFragment extends SlidingDialogFragment {

    private static final String BUNDLE_TAG_NVRS = "nvrs";

    private SelectionListener itemClickListener;

    public SaveClipsDialogFragment() {
        // Default arguments hold an empty NVR list plus the base-class defaults, so a fragment
        // created without custom arguments lists only the phone row.
        Bundle arguments = new ArgumentsBuilder().build();
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_clips, container, false);
        ListView listView = (ListView) view.findViewById(R.id.save_clips_list_view);
        listView.setOnItemClickListener(new ListItemClickListener());
        listView.setAdapter(new ListViewAdapter(inflater, getNvrs()));
        return view;
    }

    public void setSelectionListener(SelectionListener listener) {
        itemClickListener = listener;
    }

    private ArrayList<CompanionDevice> getNvrs() {
        Bundle arguments = getArguments();
        // Without arguments an empty list is returned, so the adapter shows just the phone row.
        if (arguments == null) {
            return new ArrayList<CompanionDevice>();
        }

        // Reads back the list that ArgumentsBuilder.build stored under the nvrs key.
        return (ArrayList<CompanionDevice>) arguments.getSerializable(BUNDLE_TAG_NVRS);
    }

    public static class ArgumentsBuilder extends SlidingDialogFragment.ArgumentsBuilder {

        private ArrayList<CompanionDevice> nvrs = new ArrayList<>();

        public ArgumentsBuilder nvrs(List<CompanionDevice> nvrs) {
            // Copies the given list into an ArrayList, which putSerializable accepts. Later
            // changes to the caller's list therefore stay out of the arguments.
            this.nvrs = new ArrayList<>(nvrs);
            return this;
        }

        @Override
        public Bundle build() {
            // Starting from the base bundle keeps the theme, dimming and animation keys next to
            // the NVR list.
            Bundle arguments = super.build();
            arguments.putSerializable(BUNDLE_TAG_NVRS, nvrs);
            return arguments;
        }
    }

    public interface SelectionListener {

        void onSaveToPhoneSelected();

        /**
         * deviceId is the index into the NVR list, not an identifier of the device itself.
         */
        void onSaveToNvrSelected(int deviceId, CompanionDevice nvr);
    }

    private class ListViewAdapter extends BaseAdapter {

        private final List<CompanionDevice> nvrs;
        private final LayoutInflater inflater;

        ListViewAdapter(LayoutInflater inflater, List<CompanionDevice> nvrs) {
            this.nvrs = nvrs;
            this.inflater = inflater;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.dialog_save_clips_list_item, parent, false);
            }

            TextView primaryText = (TextView) view.findViewById(
                    R.id.save_clips_dialog_item_primary_text);
            ImageView icon = (ImageView) view.findViewById(R.id.save_clips_dialog_item_icon);
            TextView secondaryTextView = (TextView) view.findViewById(
                    R.id.save_clips_dialog_item_secondary_text);

            primaryText.setText(getItemDescriptionResourceId(position));
            icon.setImageResource(getItemIcon(position));

            String secondaryText = getSecondaryText(position);
            // A recycled row may have been either kind before, so visibility is set in both
            // branches. The phone row hides the line completely with GONE.
            if (secondaryText != null) {
                secondaryTextView.setVisibility(View.VISIBLE);
                secondaryTextView.setText(secondaryText);
            } else {
                secondaryTextView.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // For two NVRs the count is 3: the phone at row 0 and the NVRs at rows 1 and 2.
            return nvrs.size() + 1; // 0-alternative "save to phone" and the other alternatives
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        private int getItemIcon(int position) {
            if (isItemSaveToPhone(position)) {
                return R.drawable.ic_save_to_phone;
            } else {
                return R.drawable.ic_save_to_alf_usb;
            }
        }

        private int getItemDescriptionResourceId(int position) {
            if (isItemSaveToPhone(position)) {
                return R.string.button_title_save_to_phone;
            } else {
                return R.string.button_title_save_to_usb;
            }
        }

        private String getSecondaryText(int position) {
            if (isItemSaveToPhone(position)) {
                return null;
            } else {
                // Row positions are one ahead of list indexes, so row 2 shows the name of
                // nvrs.get(1).
                return nvrs.get(position - 1).getDeviceName();
            }
        }

        private boolean isItemSaveToPhone(int position) {
            return position == 0;
        }
    }

    private class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Disables the tapped row before the listener is notified. dismiss runs whether or not
            // a listener is set.
            view.setEnabled(false);
            if (itemClickListener != null) {
                if (position == 0) {
                    itemClickListener.onSaveToPhoneSelected();
                } else {
                    // Example: tapping row 2 gives index 1, which selects the second NVR from a
                    // fresh read of the arguments.
                    int deviceId = position - 1;
                    itemClickListener.onSaveToNvrSelected(deviceId, getNvrs().get(deviceId));
                }
            }
            dismiss();
        }
    }
}
