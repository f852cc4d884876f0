package com.welvodor.grade11;

/**
 * A type the screens declare fields of; nothing calls it.
 */
public class ShareExternalServer {
}
