package com.norvivel.services;

import com.norvivel.persistence.models.webinar.WebinarConfig;

public interface WebinarConfigService {
    void reloadData();

    /**
     * The lookup key is a timeline id, not a separate webinar id.
     */
    WebinarConfig getWebinarById(int timelineId);
}
