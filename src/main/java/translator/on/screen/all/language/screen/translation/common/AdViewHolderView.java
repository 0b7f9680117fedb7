package translator.on.screen.all.language.screen.translation.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import translator.on.screen.all.language.screen.translation.R;

/**
 * Holds the icon and the name of one app in the tap-to-start and exit grids.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    /**
     * The item layout must hold views with ids appicon and appname, or these fields stay null.
     */
    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
