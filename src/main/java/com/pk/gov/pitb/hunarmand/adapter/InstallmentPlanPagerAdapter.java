/*
 * Supplies the two pages of the installment plan screen, a summary and a payment history, each
 * told which application to show. getItem builds a new fragment per position and passes the
 * application number in its arguments under the key "ApplicationNumber". pageCount, given by the
 * caller, sets how many pages the pager asks for.
 */
package com.pk.gov.pitb.hunarmand.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pk.gov.pitb.hunarmand.fragments.installment.plans.InstallmentPlanPaymentHistory;
import com.pk.gov.pitb.hunarmand.fragments.installment.plans.InstallmentPlanSummary;

public class InstallmentPlanPagerAdapter extends FragmentPagerAdapter {
    int pageCount;
    private String applicationNumber;

    public InstallmentPlanPagerAdapter(Context context, FragmentManager fm, int pageCount, String applicationNumber) {
        super(fm);
        this.pageCount = pageCount;
        this.applicationNumber = applicationNumber;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle;
        // Only positions 0 and 1 have pages. FragmentPagerAdapter calls getItem the first time it
        // needs a position and reuses the fragment it keeps after that.
        switch (position) {
            case 0: {
                fragment = new InstallmentPlanSummary();
                bundle = new Bundle();
                bundle.putString("ApplicationNumber", applicationNumber);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 1: {
                fragment = new InstallmentPlanPaymentHistory();
                bundle = new Bundle();
                bundle.putString("ApplicationNumber", applicationNumber);
                fragment.setArguments(bundle);
                return fragment;
            }
            default:
                return null;
        }
    }
}
