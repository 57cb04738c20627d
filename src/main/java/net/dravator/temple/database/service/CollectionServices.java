/*
 * Passes collection operations (listing, checking, adding, removing one entry and clearing all) to
 * the CollectionDaoImpl singleton and returns its result unchanged. The class keeps no state of
 * its own. Its single instance is created eagerly when the class loads, and each method fetches
 * the DAO when it is called. One entry is identified by a news id together with a news-or-picture
 * type string.
 */
package net.dravator.temple.database.service;

import java.util.ArrayList;

import net.dravator.temple.database.impl.CollectionDaoImpl;
import net.dravator.temple.entity.CollectionEntity;

public class CollectionServices {
    static CollectionServices collectionServices = new CollectionServices();

    public static CollectionServices getInstence() {
        return collectionServices;
    }
    
    public ArrayList<Object> findAllCollection() {
        // 查询所有的收藏
        CollectionDaoImpl collectionNewsDaoImpl = CollectionDaoImpl.getInstance();
        // The DAO's list is handed back as is, with untyped Object elements that callers must
        // cast.
        ArrayList<Object> alObjects = collectionNewsDaoImpl.findCollectionNews();
        return alObjects;
    }
    
    /**
     * Deletes by newsId and news/picture type, like isCollection.
     */
    public boolean cancelCollection(String newsId, String news_or_pic) {
        // 取消收藏
        CollectionDaoImpl collectionNewsDaoImpl = CollectionDaoImpl.getInstance();
        return collectionNewsDaoImpl.delcollectionNewsId(newsId, news_or_pic);
    }

    public boolean isCollection(String newsId, String news_or_pic) {
        // 判断是否存在这个收藏
        CollectionDaoImpl collectionNewsDaoImpl = CollectionDaoImpl.getInstance();
        return collectionNewsDaoImpl.isExistsCollectionNews(newsId, news_or_pic);
    }

    public boolean addCollect(CollectionEntity collectionEntity) {
        // 加收藏
        CollectionDaoImpl collectionNewsDaoImpl = CollectionDaoImpl.getInstance();
        return collectionNewsDaoImpl.saveCollectionNews(collectionEntity);
    }

    /**
     * Makes the same DAO call with the same arguments as cancelCollection, so the two methods give
     * the same result.
     */
    public boolean delCollectionInfo(String newsId, String news_or_pic) {
        // 删除收藏
        CollectionDaoImpl collectionNewsDaoImpl = CollectionDaoImpl.getInstance();
        boolean delCollection = collectionNewsDaoImpl.delcollectionNewsId(newsId, news_or_pic);
        return delCollection;
    }

    public boolean deleteAllCollection() {
        // 清空收藏
        CollectionDaoImpl daoImpl = CollectionDaoImpl.getInstance();
        return daoImpl.delAllCollectionNews();
    }

}
