// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity.LocalMedia).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked item: compressPath is the local file the picker wrote it to.
 */
public class LocalMedia implements Serializable {
    private String compressPath;

    public LocalMedia() {
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
