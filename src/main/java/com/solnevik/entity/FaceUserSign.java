/*
 * Serializable bean carrying one flag that tells whether a face match is required.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class FaceUserSign implements Serializable {


    /**
     * faceMatchRequired : false
     */

    private boolean faceMatchRequired;

    /**
     * Returns false when the flag was never set.
     */
    public boolean isFaceMatchRequired() {
        return faceMatchRequired;
    }

    public void setFaceMatchRequired(boolean faceMatchRequired) {
        this.faceMatchRequired = faceMatchRequired;
    }
}
