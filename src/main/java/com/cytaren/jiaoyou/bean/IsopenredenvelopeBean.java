package com.cytaren.jiaoyou.bean;

/**
 * The answer of opentheredenvelope.html; the dialog reads only the status around it.
 */
public class IsopenredenvelopeBean {
}
