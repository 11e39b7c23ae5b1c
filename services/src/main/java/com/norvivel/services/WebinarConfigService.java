package com.norvivel.services;

import com.norvivel.persistence.models.webinar.WebinarConfig;

public interface WebinarConfigService {
    void reloadData();

    /**
     * The key is the webinar id, the number that names its sheet.
     */
    WebinarConfig getWebinarById(int webinarId);
}
