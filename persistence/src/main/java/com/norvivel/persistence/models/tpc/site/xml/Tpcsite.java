package com.norvivel.persistence.models.tpc.site.xml;

import javax.xml.bind.annotation.XmlRootElement;

/** {@code <id>_tpcsite.xml}: {@code <tpcSite>...</tpcSite>}; the services read no member of it. */
@XmlRootElement(name = "tpcSite")
public class Tpcsite {
}
