/*
 * Declares an empty support-library Fragment with no layout or behaviour of its own.
 */
package com.sysavia.myapplication.fragment;

import android.support.v4.app.Fragment;

public class OfferMoneyGetFragment extends Fragment {
}
