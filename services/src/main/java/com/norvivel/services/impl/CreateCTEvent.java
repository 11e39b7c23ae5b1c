/*
 * A Spring application event whose source is a list of Long values. Listeners get the list back
 * through getSource.
 */
package com.norvivel.services.impl;

import java.util.List;

import org.springframework.context.ApplicationEvent;

public class CreateCTEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    // constructor since ApplicationEvent extends EventObject
    public CreateCTEvent(List<Long> source) {
        super(source);
    }
}
