package com.norvivel.persistence.models.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A gene of the gene map: its MIM number and symbol. */
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneMap {

    @XmlAttribute(name = "mim")
    private int geneMimNumber;

    @XmlAttribute
    private String gene;

    public int getGeneMimNumber() {
        return geneMimNumber;
    }

    public String getGene() {
        return gene;
    }
}
