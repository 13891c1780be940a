/*
 * Displays a fixed chapter layout for the free class screen; the view is inflated without being
 * attached, with no data or behaviour of its own.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torbetro.hpx.R;

public class FreeClassChapterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_class_chapter, container, false);
    }
}
