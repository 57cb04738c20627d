/*
 * Declares the one call that turns a request description into a CommentObject; InterfaceToAccess
 * implements it.
 */
package net.dravator.temple.webdataoper.dao;

import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.web.RequestWebParamEntity;

public interface WebInterface {
    public  CommentObject getwsByMethodRequestData(RequestWebParamEntity requestWebParamEntity) ;
}
