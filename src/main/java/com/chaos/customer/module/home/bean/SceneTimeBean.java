package com.chaos.customer.module.home.bean;

/**
 * sceneName maps null to an empty string; sceneTime reads as 0 when never set.
 */
public class SceneTimeBean {

    String sceneName;
    long sceneTime;

    public String getSceneName() {
        return sceneName == null ? "" : sceneName;
    }

    public long getSceneTime() {
        return sceneTime;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneTime(long sceneTime) {
        this.sceneTime = sceneTime;
    }
}
