package com.norvivel.persistence.models.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The gene map: {@code <geneMapList><geneMap mim="602421" gene="CFTR"/>...</geneMapList>}. */
@XmlRootElement(name = "geneMapList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneMapList {

    @XmlElement(name = "geneMap")
    private List<GeneMap> geneMap = new ArrayList<GeneMap>();

    public List<GeneMap> getGeneMap() {
        return geneMap;
    }
}
