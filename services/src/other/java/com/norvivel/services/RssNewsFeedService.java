/*
 * Returns the RSS news feed URLs, as strings, for an int condition.
 */
package com.norvivel.services;

import java.util.List;

public interface RssNewsFeedService {
    List<String> getRssNewsFeedURLs (int condition);
}
