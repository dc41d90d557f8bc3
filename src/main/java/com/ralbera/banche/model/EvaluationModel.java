/*
 * Carries a user's name, telephone, cover and rating, all as strings, on top of BaseModel.
 */
package com.ralbera.banche.model;

public class EvaluationModel extends BaseModel {
	public String username;
	public String telephone;
	public String cover;
	public String rating;
}
