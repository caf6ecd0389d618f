/*
 * MZBannerView calls this once for each page it instantiates.
 */
package com.cytaren.jiaoyou.banner;

/** Gives MZBannerView a new holder for each page it creates. */
public interface BannerHolderFactory<VH extends ViewHolderCreator> {
    VH createHolder();
}
