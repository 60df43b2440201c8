/*
 * Builds a two-tab screen, "Summary" and "Payment History", backed by a ViewPager whose
 * InstallmentPlanPagerAdapter gets the tab count and the application number. Two listeners keep
 * the selected tab and the current page in step. Context must be a FragmentActivity, since the
 * adapter needs its support fragment manager.
 */
package com.pk.gov.pitb.hunarmand.installment.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.adapter.InstallmentPlanPagerAdapter;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

public class InstallmentTabsView implements ResponseListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String applicationNumber;
    private Context context;

    public InstallmentTabsView(View view, Context context, String applicationNumber) {
        this.context = context;
        this.applicationNumber = applicationNumber;
        setUpTabs(view);


    }

    private void setUpTabs(View v) {


        tabLayout = v.findViewById(R.id.tabLayout);
        viewPager = v.findViewById(R.id.viewPager);

        TabLayout.Tab summaryTab = tabLayout.newTab();
        summaryTab.setText("Summary");
        tabLayout.addTab(summaryTab);

        TabLayout.Tab paymentHistoryTab = tabLayout.newTab();
        paymentHistoryTab.setText("Payment History");
        tabLayout.addTab(paymentHistoryTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Both tabs are added before this line, so the adapter is given a count of 2. Adding or
        // removing a tab above changes the number of pages it is given.
        final InstallmentPlanPagerAdapter adapter = new InstallmentPlanPagerAdapter
                (context, ((FragmentActivity) context).getSupportFragmentManager(), tabLayout.getTabCount(),applicationNumber);
        viewPager.setAdapter(adapter);

        // Swiping between pages updates the selected tab. The listener below moves the pager when
        // a tab is tapped, so the two stay in step whichever way the user switches.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match page indexes because the tabs are added in the same order
                // the adapter is given them.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


}
