package com.norvivel.persistence.models.poll;

import java.util.LinkedHashMap;
import java.util.Map;

/** The posting configuration of one poll: for each answer, the infopod shown in the news feed. */
public class Poll2HomeConfig {

    private int id;

    private QueryType type;

    private Map<String, String> newsfeedMap = new LinkedHashMap<String, String>();

    public void setId(int id) {
        this.id = id;
    }

    public void setType(QueryType type) {
        this.type = type;
    }

    public Map<String, String> getNewsfeedMap() {
        return newsfeedMap;
    }
}
