package com.norvivel.persistence.models.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** condition_rules.xml: {@code <replacerList><replacer name=".." master=".." hasDuplicates=".."><childList>..}. */
@XmlRootElement(name = "replacerList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReplacerList implements Cloneable {

    @XmlElement(name = "replacer")
    private List<Replacer> replacers = new ArrayList<Replacer>();

    public List<Replacer> getReplacers() {
        return replacers;
    }

    /** The first rule whose master or children hold the MIM number, or null. */
    public Replacer getReplacer(int mimNumber) {
        for (Replacer replacer : replacers) {
            if (replacer.covers(mimNumber)) {
                return replacer;
            }
        }
        return null;
    }

    /** The first rule with that name, or null. */
    public Replacer getReplacer(String name) {
        for (Replacer replacer : replacers) {
            if (replacer.getName() != null && replacer.getName().equals(name)) {
                return replacer;
            }
        }
        return null;
    }
}
