/*
 * Static helpers that gather primary-key information for the entities of a query view. The first
 * maps each given entity to queryable objects built from the entities that own its primary-key
 * attributes. The second turns the root entity's primary-key attributes into output attributes on
 * the query, tying each one to a tagged path expression.
 */
package edu.dalremex.cider.query.viewgenerator;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.OutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.query.util.global.DEUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewGeneratorUtil
{
		/**
		 * Builds a new map with one entry for every key of the input map. Each entry lists one
		 * queryable object per qualifying primary-key attribute of that key's entity. The input
		 * map's values are not read.
		 */
		public static Map<QueryableObjectInterface, List<QueryableObjectInterface>> getPrimaryKeyEntitiesParentChildMap(
																																	Map<QueryableObjectInterface, List<QueryableObjectInterface>> partentChildEntityMap,
																																	QueryableObjectInterface rootEntity)
		{
			final Map<QueryableObjectInterface, List<QueryableObjectInterface>> primaryKeyEntitiesMap = new HashMap<QueryableObjectInterface, List<QueryableObjectInterface>>();
			final Set<QueryableObjectInterface> keySet = partentChildEntityMap.keySet();
			final Iterator<QueryableObjectInterface> itr2 = keySet.iterator();
			while (itr2.hasNext())
			{
				final List<QueryableObjectInterface> primaryKeyEntitiesListForMainEntity = new ArrayList<QueryableObjectInterface>();
				final QueryableObjectInterface keyEntity = itr2.next();

				// Each attribute's owning entity is read from the attribute itself, not from
				// keyEntity, so a key can list entities other than itself.
				final List<AttributeInterface> primaryKeyAttributeCollection = keyEntity.getEntity().getPrimaryKeyAttributeCollection();
				final Iterator<AttributeInterface> itr3 = primaryKeyAttributeCollection.iterator();
				while (itr3.hasNext())
				{
					final AttributeInterface attribute = itr3.next();
					// a Person key is kept only when Person is the root entity
					if (!attribute.getEntity().getName().equals("Person")
							|| rootEntity.getEntity().equals(attribute.getEntity()))
					{
						// Each qualifying attribute adds a new object. For example, an entity with
						// two Person-owned key attributes and one other key attribute, under a
						// non-Person root, gets a list of one entry.
						primaryKeyEntitiesListForMainEntity
								.add(QueryableObjectUtility.createQueryableObject(attribute.getEntity()));
					}
				}
				// An entity with no qualifying key attributes still gets an entry, with an empty
				// list.
				primaryKeyEntitiesMap.put(keyEntity, primaryKeyEntitiesListForMainEntity);
			}
			return primaryKeyEntitiesMap;
		}


		//add PK output attributes in Query Object
		public static void addPKOutputAttributesToQuery(
				Map<QueryableObjectInterface, List<Integer>> eachTaggedEntityPathExpressionsMap,
																			final IClientQueryBuilderInterface m_queryObject, final QueryableObjectInterface rootEntity)
		{
			// The query held by the builder must be a ParameterizedQuery, or the cast throws
			// ClassCastException.
			final ParameterizedQuery query = (ParameterizedQuery) m_queryObject.getQuery();
			final List<IOutputAttribute> outputAttributeList = new ArrayList<IOutputAttribute>();
			IConstraints constraints = query.getConstraints();
			final Iterator<AttributeInterface> itr = rootEntity.getEntity().getPrimaryKeyAttributeCollection().iterator();
			while (itr.hasNext())
			{
				final AttributeInterface attribute = itr.next();
				final AttributeInterface parentAttribute = DEUtility.getParentAttribute(attribute);
				// Pairs the parent attribute from DEUtility with the original attribute's entity;
				// the lookup below uses the query entity of this pair as its key.
				final QueryableAttributeInterface queryabelAtribute = QueryableObjectUtility.createQueryableAttribute(
																														parentAttribute,
																														attribute.getEntity());
				final List<Integer> pathExpressionsIdsList = eachTaggedEntityPathExpressionsMap.get(queryabelAtribute.getQueryEntity());
				// Key attributes whose entity has no tagged path expressions are skipped and add
				// no output attribute.
				if (pathExpressionsIdsList != null)
				{
					// Uses the last expression id in the list. For the list [3, 7, 12], the output
					// attribute is bound to expression 12.
					final int taggedEntityExpId = pathExpressionsIdsList.get(pathExpressionsIdsList.size() - 1);
					outputAttributeList.add(new OutputAttribute(constraints
							.getExpression(taggedEntityExpId), queryabelAtribute));
				}
			}
			// Replaces the query's whole output attribute list. Existing output attributes are
			// dropped, and the list is empty if no key attribute matched.
			query.setOutputAttributeList(outputAttributeList);
		}
}
