// Stand-in for CC Video's OnProcessDefinitionListener (com.bokecc.sdk.mobile.download).
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.util.HashMap;

public interface OnProcessDefinitionListener {
    void onProcessDefinition(HashMap<Integer, String> definitionMap);

    void onProcessException(DreamwinException exception);
}
