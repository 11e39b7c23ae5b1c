package com.norvivel.persistence.models.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A condition (phenotype) of the phenotype map: its MIM number and name. */
@XmlAccessorType(XmlAccessType.FIELD)
public class PhenotypeMap {

    @XmlAttribute(name = "mim")
    private int phenotypeMimNumber;

    @XmlAttribute
    private String phenotype;

    public int getPhenotypeMimNumber() {
        return phenotypeMimNumber;
    }

    public String getPhenotype() {
        return phenotype;
    }
}
