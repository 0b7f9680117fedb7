/*
 * Fragment that only inflates the permission_fragment layout. It passes false so the fragment
 * manager attaches the view; the public no-argument constructor lets the system recreate the
 * fragment.
 */
package translator.on.screen.all.language.screen.translation.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import translator.on.screen.all.language.screen.translation.R;

public class Permission_Fragment extends Fragment {

    public Permission_Fragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.permission_fragment, container, false);
    }
}
