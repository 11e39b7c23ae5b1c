package com.norvivel.persistence.models;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One video of a TPC's video list. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Video {

    @XmlAttribute
    private int id;

    public int getId() {
        return id;
    }
}
