/*
 * Reuses CloseRankActivity's screen and request entirely and only switches the list type to 1.
 */
package com.cytaren.jiaoyou.activity;

/** The gift cabinet of the actor in extra "actor_id": the gifts received, listed as the intimates are. */
public class GiftPackActivity extends CloseRankActivity {

    @Override
    protected int getListType() {
        return 1;
    }
}
