/*
 * The root JAXB type that ConditionGeneMaintenanceServiceImpl unmarshals phenotypes.xml into; each
 * phenotypeMap element becomes one PhenotypeMap, kept in document order.
 */
package com.norvivel.persistence.models.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The phenotype map: {@code <phenotypeMapList><phenotypeMap mim="219700" phenotype="Cystic fibrosis"/>...</phenotypeMapList>}. */
@XmlRootElement(name = "phenotypeMapList")
@XmlAccessorType(XmlAccessType.FIELD)
public class PhenotypeMapList {

    @XmlElement(name = "phenotypeMap")
    private List<PhenotypeMap> phenotypeMap = new ArrayList<PhenotypeMap>();

    /**
     * Returns the field itself, so getConditionsByName builds a fresh result by adding to the list
     * of a new instance.
     */
    public List<PhenotypeMap> getPhenotypeMap() {
        return phenotypeMap;
    }
}
