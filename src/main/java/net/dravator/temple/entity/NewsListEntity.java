package net.dravator.temple.entity;

/**
 * The row type NewsCommentAdapter.getItem casts to; no member of it is read.
 */
public class NewsListEntity {
}
