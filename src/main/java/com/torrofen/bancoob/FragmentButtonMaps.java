/*
 * Fragment whose only job is to inflate the fragmentbuttonmaps layout and keep the view in
 * rootView.
 */
package com.torrofen.bancoob;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentButtonMaps extends Fragment
{
	View rootView = null;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragmentbuttonmaps, container, false);
		return rootView;
	}


}
