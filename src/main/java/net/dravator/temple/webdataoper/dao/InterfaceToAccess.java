/*
 * Passes each request built by BusinessProcessing to WebDataSubmitUtil.getWebServiceData through
 * one eagerly created instance, and casts the returned object to CommentObject for the caller.
 */
package net.dravator.temple.webdataoper.dao;

import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.web.RequestWebParamEntity;
import net.dravator.temple.web.WebDataSubmitUtil;

public class InterfaceToAccess implements WebInterface{
    static InterfaceToAccess interfaceToAccess = new InterfaceToAccess();

    public static InterfaceToAccess getIns() {
        return interfaceToAccess;
    }

    @Override
    public CommentObject getwsByMethodRequestData(RequestWebParamEntity requestWebParamEntity) {
        return (CommentObject) WebDataSubmitUtil.getWebServiceData(requestWebParamEntity);
    }
}
