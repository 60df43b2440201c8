/*
 * Lists every stored Cluster as an inflated row in the ll_Container layout. Each row shows a
 * numbered cluster name and the "district, location" text, which come from the Location and
 * District tables. The saved language preference picks the English or Urdu fields: "en" means E,
 * any other value means U. loadClusters sets language and container before it calls
 * renderClusters, which needs both.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.ArrayList;
import java.util.List;

public class ClusterListView implements   ResponseListener {

    private View view;
    private Context context;
    private List<Cluster> clusters=new ArrayList<>();
    private String language;
    private LinearLayout container;

    public ClusterListView(View view, Context context) {
        this.view = view;
        this.context = context;
        loadClusters();
    }

    private void renderClusters() {

        // Numbering starts at 1, so the third cluster shows as "3) " followed by its name.
        int index = 0;
        for (Cluster cluster : clusters) {
            index++;
            View layoutView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_itemview_cluster, null);

            TextView tvClusterName = layoutView.findViewById(R.id.tv_cluster_name);
            TextView tvDistrict = layoutView.findViewById(R.id.tv_district);

            // The cluster's location id finds Location rows, and each location's district id finds
            // District rows. Each match writes to the same two TextViews, so with several matches
            // the last one shown wins. With none, the row keeps the layout's default text.
            List<Location> locations= SugarRecord.find(Location.class,"location_id=?", String.valueOf(cluster.getLocationId()));
            for( Location location:locations){
                if(location !=null){
                    List<District> districts= SugarRecord.find(District.class,"district_id=?", String.valueOf(location.getDistrictId()));

                    for(District district:districts)
                    {
                        if(district !=null){
                            if(language.contentEquals("en")){
                                tvClusterName.setText(index + ") " + cluster.getClusterNameE());
                                tvDistrict.setText(district.getDistrictNameE() + ", " + location.getLocationNameE());
                            }else{
                                tvClusterName.setText(index + ") " + cluster.getClusterNameU());
                                tvDistrict.setText(district.getDistrictNameU() + ", "  + location.getLocationNameU());
                            }

                        }
                    }

                }
            }

        // The row is added whether or not a location and district were found.
        container.addView(layoutView);

        }

    }
    private void loadClusters() {


        TextView tvClusterName = view.findViewById(R.id.tv_cluster_name);
        TextView tvDistrict = view.findViewById(R.id.tv_district);
        // This must be set before renderClusters, which reads it for every row.
        language= AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        container= (LinearLayout) view.findViewById(R.id.ll_Container);
        List<District> districts= SugarRecord.listAll(District.class);
        clusters= SugarRecord.listAll(Cluster.class);
        renderClusters();
    }

}
