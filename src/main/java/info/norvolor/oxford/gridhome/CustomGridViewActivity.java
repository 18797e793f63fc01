/*
 * Adapter behind the home grid. Position i joins three parallel arrays into one cell inflated from
 * gridview_cell: the image gridViewImageId[i], the label gridViewString[i] and the badge
 * gridNotificationCount[i]. The number of cells comes from the label array alone, so the image and
 * count arrays must be at least as long, or getView throws ArrayIndexOutOfBoundsException. The
 * arrays are held as given and read on every getView, so the host has to build a new adapter, or
 * change the arrays and refresh the grid, before new badge counts appear.
 */
package info.norvolor.oxford.gridhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.oxford.R;

public class CustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    /**
     * Unread count per tile, shown as a badge; zero or below shows none.
     */
    private final int[] gridNotificationCount;

    public CustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId, int[] gridNotificationCount) {
        mContext = context;
        this.gridViewString = gridViewString;
        this.gridViewImageId = gridViewImageId;
        this.gridNotificationCount = gridNotificationCount;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        return gridViewString[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so a click handler can use the id and the position
        // interchangeably.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View gridViewAndroid = convertView;
        // A recycled cell is reused as it is, so every child is set again below; leaving any of
        // them unset would show the previous item's image, text or badge.
        if (gridViewAndroid == null) {
            gridViewAndroid = LayoutInflater.from(mContext).inflate(R.layout.gridview_cell, parent, false);
        }
        ImageView imageViewAndroid = (ImageView) gridViewAndroid.findViewById(R.id.gridview_image);
        TextView textViewAndroid = (TextView) gridViewAndroid.findViewById(R.id.gridview_text);
        TextView countViewAndroid = (TextView) gridViewAndroid.findViewById(R.id.gridview_count);
        imageViewAndroid.setImageResource(gridViewImageId[i]);
        textViewAndroid.setText(gridViewString[i]);
        // For counts {0, 2, 0} only cell 1 shows "2". GONE, rather than INVISIBLE, also frees the
        // badge's space, and setting it here keeps a recycled badge from lingering.
        if (gridNotificationCount[i] > 0) {
            countViewAndroid.setText(String.valueOf(gridNotificationCount[i]));
            countViewAndroid.setVisibility(View.VISIBLE);
        } else {
            countViewAndroid.setVisibility(View.GONE);
        }
        return gridViewAndroid;
    }
}
