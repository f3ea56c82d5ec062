/*
 * Carries a list of LocalMedia; the setter stores the given list and the getter returns that same
 * reference.
 */
package com.chaos.customer.module.home.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class CommentEditPhotoEvent {
    List<LocalMedia> sourceList;

    public List<LocalMedia> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<LocalMedia> sourceList) {
        this.sourceList = sourceList;
    }
}
