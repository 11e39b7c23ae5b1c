/*
 * Binds the XML video list with JAXB, reading each repeated video child element straight into a
 * Video in the field list.
 */
package com.norvivel.persistence.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** {@code <id>_videos.xml}: {@code <videos><video id="1"/>...</videos>}. */
@XmlRootElement(name = "videos")
@XmlAccessorType(XmlAccessType.FIELD)
public class Videos {

    /**
     * The list starts empty, and getVideo returns this same list, so callers see and change the
     * bound contents directly.
     */
    @XmlElement(name = "video")
    private List<Video> video = new ArrayList<Video>();

    public List<Video> getVideo() {
        return video;
    }
}
