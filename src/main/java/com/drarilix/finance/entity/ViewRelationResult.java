/*
 * Carries a contact's name, relation and phone as three independent strings in a mutable bean.
 * Nothing here checks or normalises the values.
 */
package com.drarilix.finance.entity;

/**
 * 紧急联系人
 */
public class ViewRelationResult {
    private String directedName;
    private String directedRelation;
    /**
     * Kept as a String, so leading zeros and symbols such as + survive unchanged.
     */
    private String directedTel;

    public String getDirectedName() {
        return directedName;
    }

    public void setDirectedName(String directedName) {
        this.directedName = directedName;
    }

    public String getDirectedRelation() {
        return directedRelation;
    }

    public void setDirectedRelation(String directedRelation) {
        this.directedRelation = directedRelation;
    }

    public String getDirectedTel() {
        return directedTel;
    }

    public void setDirectedTel(String directedTel) {
        this.directedTel = directedTel;
    }
}
