package com.renravik.facesearch.bean;

/**
 * Common base of every list item.
 */
public abstract class LetterBean {
}
