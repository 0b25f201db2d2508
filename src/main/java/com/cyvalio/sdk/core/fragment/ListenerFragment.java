/*
 * Fragment that picks up its host's HostListener on attach and inflates views with the host
 * activity's inflater.
 */
package com.cyvalio.sdk.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvalio.sdk.core.listener.HostListener;

public class ListenerFragment extends Fragment {
    private HostListener listener;
    private LayoutInflater layoutInflater;

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater(@Nullable Bundle savedInstanceState) {
      // Takes the inflater from getActivity(), so the fragment must be attached when this is
      // called.
      return getActivity().getLayoutInflater();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //当Fragment和它的上下文关联时调用，上下文未实现监听接口时置空
        try {
            listener = (HostListener) context;
        }catch (ClassCastException e){
            listener = null;
        }
    }

}
