/*
 * Three named image loader kinds, with no fields or behavior.
 */
package cn.xiaoneng.image;

public enum ImageLoaderType {
    Photo, Normal, Local
}
