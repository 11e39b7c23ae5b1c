/*
 * AppActivity service built on AbstractServices with no extra methods.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appactivity.AppActivity;

import java.io.Serializable;

public interface AppActivityService<ID extends Serializable> extends AbstractServices<AppActivity, ID>
{
}
