/*
 * Contract for list items: display and drop-down labels, label replacement, checked state, an id
 * and the wrapped object.
 */
package com.pk.gov.pitb.hunarmand.labels;

 /**
 * labels provider interface
 */
public interface ViewLabelProvider {
    String getViewLabel();
    String getDropDownViewLabel();
    void setNewLabel(String newLabel);
    boolean isChecked();
    String getObjId();
    Object getObj();
}
