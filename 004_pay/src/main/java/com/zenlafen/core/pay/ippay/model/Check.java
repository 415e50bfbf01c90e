/*
 * Holds one check entry's category, name, description and amount as strings that start null and
 * are never validated. The request classes keep lists of these outside their XML mapping, so these
 * values are not serialized through those requests.
 */
package com.zenlafen.core.pay.ippay.model;

public class Check
{
    private String m_category = null;
    private String m_name = null;
    private String m_description = null;
    private String m_amount = null;

    public String getCategory()
    {
        return this.m_category;
    }

    public String getName()
    {
        return this.m_name;
    }

    public String getDescription()
    {
        return this.m_description;
    }

    public String getAmount()
    {
        return this.m_amount;
    }

    public void setCategory(String category)
    {
        this.m_category = category;
    }

    public void setName(String name)
    {
        this.m_name = name;
    }

    public void setDescription(String description)
    {
        this.m_description = description;
    }

    public void setAmount(String amount)
    {
        this.m_amount = amount;
    }

}
