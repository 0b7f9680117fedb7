/*
 * Callback that receives a list of strings of extracted text.
 */
package com.rendanix.textrecognizerlibrary.callback;

import java.util.List;

public interface TextExtractCallback {
    public void onGetExtractText(List<String> objectList);
}
