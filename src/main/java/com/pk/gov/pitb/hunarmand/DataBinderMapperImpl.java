/*
 * Turns an inflated view into its generated binding object for three fragment layouts, and maps
 * binding tags back to layout ids. Both getDataBinder overloads translate the layout id through a
 * static table to a small internal number, then require the root view to carry the expected tag.
 * getLayoutId runs the same three tag strings the other way. Unknown layouts give null or 0, and
 * collectDependencies supplies one more mapper from the library's baseAdapters package.
 */
package com.pk.gov.pitb.hunarmand;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.pk.gov.pitb.hunarmand.databinding.BusinessSetupBinding;
import com.pk.gov.pitb.hunarmand.databinding.LoanSummaryBinding;
import com.pk.gov.pitb.hunarmand.databinding.PersonalDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTINSTALLMENTPLANSUMMARY = 1;

  private static final int LAYOUT_FRAGMENTROZGARBUSINESSDETAIL = 2;

  private static final int LAYOUT_FRAGMENTROZGARPERSONALINFO = 3;

  /**
   * Keys are layout ids and values the internal numbers 1 to 3; SparseIntArray.get returns 0 for a
   * missing key, which is why no internal number is 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_installment_plan_summary, LAYOUT_FRAGMENTINSTALLMENTPLANSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rozgar_business_detail, LAYOUT_FRAGMENTROZGARBUSINESSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rozgar_personal_info, LAYOUT_FRAGMENTROZGARPERSONALINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is none of the three fragments, so control falls through to return
    // null rather than throwing.
    if(localizedLayoutId > 0) {
      // A missing tag is treated as an error, not as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTINSTALLMENTPLANSUMMARY: {
          // Only the exact tag with the _0 suffix is accepted; any other tag on a known layout
          // throws instead of building a binding.
          if ("layout/fragment_installment_plan_summary_0".equals(tag)) {
            return new LoanSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_installment_plan_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROZGARBUSINESSDETAIL: {
          if ("layout/fragment_rozgar_business_detail_0".equals(tag)) {
            return new BusinessSetupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rozgar_business_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROZGARPERSONALINFO: {
          if ("layout/fragment_rozgar_personal_info_0".equals(tag)) {
            return new PersonalDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rozgar_personal_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup; otherwise only the first view's tag is
    // checked, and no case builds a binding, so this overload returns null whenever it does not
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any unrecognised tag both give 0; for example
    // "layout/fragment_rozgar_personal_info_0" yields the fragment_rozgar_personal_info layout id.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_installment_plan_summary_0":
        return R.layout.fragment_installment_plan_summary;
      case "layout/fragment_rozgar_business_detail_0":
        return R.layout.fragment_rozgar_business_detail;
      case "layout/fragment_rozgar_personal_info_0":
        return R.layout.fragment_rozgar_personal_info;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are generated for these layouts.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new one-element list holding a new instance of the baseAdapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
