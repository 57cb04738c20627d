/*
 * Contract for storing, checking, listing and deleting collected entries, where each entry is
 * matched by its id together with a type string.
 */
package net.dravator.temple.database.impl;

import java.util.ArrayList;

import net.dravator.temple.entity.CollectionEntity;

public interface CollectionDAO {
	public boolean saveCollectionNews(CollectionEntity collectionEntity);
	public boolean isExistsCollectionNews(String newsId, String news_or_pic);
	public ArrayList<Object> findCollectionNews();
	public boolean delAllCollectionNews();
	public boolean delcollectionNewsId(String newsId, String news_or_pic);
}
