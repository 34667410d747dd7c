/*
 * Builds new IQuery objects for the results-view tree and the spreadsheet view out of the data
 * query held in a QueryDetails object. For the tree, createIQueryForTreeView works out which
 * entities are linked to the selected node's entity, formIQuery adds a root expression, the tree's
 * containments, those entities' paths and their output attributes to a ClientQueryBuilder, and
 * then the selected node's parents and, for a non-Person root, a Person expression with a
 * personUpi parameter are linked in. For the spreadsheet, the data query is either cloned with "?"
 * parameters on the Person key attributes, or rebuilt through generateQuery around the selected
 * node, whose key attributes are set from the node's own data. An expressionIdMap is passed
 * through most helpers to record which new expression id replaces each expression id of the data
 * query, so output attributes can later be moved onto the new expressions.
 * getFormattedOutputForTreeView fills a "resultview" format with a node's display fields.
 */
package edu.dalremex.cider.query.viewgenerator;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.cab2b.client.ui.query.ClientQueryBuilder;
import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.cab2b.server.cache.EntityCache;
import edu.dalremex.common.query.impl.PassTwoXQueryGenerator;
import edu.dalremex.common.query.queryobject.impl.OutputTreeDataNode;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IConnector;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IOutputEntity;
import edu.dalremex.common.querysuite.queryobject.IParameter;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.Condition;
import edu.dalremex.common.querysuite.queryobject.impl.Connector;
import edu.dalremex.common.querysuite.queryobject.impl.OutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Query;
import edu.dalremex.common.util.Collections;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.metadata.util.DyExtnObjectCloner;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.util.global.DEUtility;
import edu.dalremex.query.util.global.Utility;
import edu.dalremex.query.util.querysuite.IQueryParseUtil;
import edu.dalremex.query.util.querysuite.IQueryUpdationUtil;
import edu.dalremex.query.util.querysuite.QueryAddContainmentsUtil;
import edu.dalremex.query.util.querysuite.QueryDetails;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.util.querysuite.ResultsViewTreeUtil;
import edu.dalremex.query.viewmanager.NodeId;
import edu.dalremex.query.viewmanager.ViewIQueryGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Overrides three ViewIQueryGenerator hooks (tree query, spreadsheet query, tree text formatting);
 * every other method here is a helper of those paths.
 */
public class CiderViewIQueryGenerator extends ViewIQueryGenerator
{
    /**
     * Only the spreadsheet path logs, just before it rewraps any exception.
     */
    private final Logger logger = LoggerConfig.getConfiguredLogger(CiderViewIQueryGenerator.class);

    /**
     * Works in a fixed order on one query builder: entity maps, then formIQuery, then the selected
     * node's parents, then Person. Each step reads the join-graph root left by the step before it.
     */
    @Override
    public IQuery createIQueryForTreeView(final QueryDetails queryDetails, boolean hasSecurePrivilege) throws QueryModuleException
    {
        // The selected tree node becomes the root expression of the new query.
        OutputTreeDataNode labelTreeDataNode = queryDetails.getCurrentSelectedObject();
        // Filled by formIQuery and addAllParentsHierarchyToIQuery with old-to-new expression ids;
        // this method does not read it afterwards.
        Map<Integer, Integer> expressionIdMap = new HashMap<>();

        IOutputEntity outputEntity = labelTreeDataNode.getOutputEntity();
        QueryableObjectInterface rootEntity = outputEntity.getDynamicExtensionsEntity();
        IQuery patientDataQuery = queryDetails.getQuery();
        IConstraints constraints = patientDataQuery.getConstraints();

        // Get All child and parent hierarchy as map of form Map<Parent,List of Children>
        Map<QueryableObjectInterface, List<QueryableObjectInterface>> partentChildEntityMap = ResultsViewTreeUtil.getAllParentChildrenMap(rootEntity);

        // Left null in the secure-privilege Person case, where only the tagged-entity map is used.
        Map<QueryableObjectInterface, List<QueryableObjectInterface>> taggedEntitiesParentChildMap = null;
        Map<QueryableObjectInterface, List<QueryableObjectInterface>> resultViewParentChildMap = null;
        //Get the parent child hierarchy among entities which have one or more tagged value entities
        taggedEntitiesParentChildMap = ViewGeneratorUtil.getPrimaryKeyEntitiesParentChildMap(partentChildEntityMap, rootEntity);
        //In result view attribute of tagged values entities, there can be fully qualified name of result view attibutes which are in not in same entity as tagged value
        //these entities are there in parent child map, so include those also
        //type == deIdentified and root entity is Person, then don't have partentChildEntityMap as ResultView fully qualified attributes are there for person entity
        //don't include any other children of person as it will include accounts and we only need person data
        if (hasSecurePrivilege && rootEntity.getName().equals("Person"))
        {

        }
        else
        {
            // Merges the result-view hierarchy into the tagged one: children missing from an
            // existing key's list are appended, and new keys are added. Example: tagged {A:[B]}
            // and result view {A:[B,C], D:[E]} give {A:[B,C], D:[E]}.
            resultViewParentChildMap = ResultsViewTreeUtil.getTaggedEntitiesParentChildMap(partentChildEntityMap,rootEntity);
            //Merge resultViewParentChildMap with actual taggedEntitiesParentChildMap
            Set<QueryableObjectInterface> keySet = resultViewParentChildMap.keySet();
            // Only the key set is walked; the lists are read with get inside the loop.
            Iterator<QueryableObjectInterface> iterator = keySet.iterator();
            while(iterator.hasNext())
            {
                QueryableObjectInterface entity = iterator.next();
                List<QueryableObjectInterface> list = resultViewParentChildMap.get(entity);
                // A parent already in the tagged map keeps its list, which may grow; duplicates
                // are filtered by contains, so each child appears once per parent.
                if(taggedEntitiesParentChildMap.containsKey(entity))
                {
                    for(QueryableObjectInterface resultViewEntity : list)
                    {
                        if(!taggedEntitiesParentChildMap.get(entity).contains(resultViewEntity))
                        {
                            //if resultview attributes entity is not already added then only add it
                            taggedEntitiesParentChildMap.get(entity).add(resultViewEntity);
                        }
                    }
                }
                else
                {
                    // The same list object is stored in both maps, so a later change to it through
                    // one map shows in the other.
                    taggedEntitiesParentChildMap.put(entity, list);
                }
            }
        }

        // Get paths from root that is from Person to all other tagged value entities
        Map<QueryableObjectInterface, List<QueryableObjectInterface>> eachTaggedEntityPathMap = ResultsViewTreeUtil.getPathsMapForTaggedEntity(
                                                                                                                                                 taggedEntitiesParentChildMap,
                                                                                                                                                 partentChildEntityMap);

        // eachTaggedEntityPathMap, built from the merged map, tells formIQuery which entity paths
        // to add from the root.
        IQuery generatedQuery = null;
        try
        {
            // One builder is shared by formIQuery, the parent step and the Person step, so all
            // three edit the same query and its join graph.
            IClientQueryBuilderInterface queryBuilder = new ClientQueryBuilder();
            generatedQuery = formIQuery(queryDetails, eachTaggedEntityPathMap, queryBuilder, hasSecurePrivilege, expressionIdMap);
            //Add the parent of Result View tree's root node in the generated query and set the results in it

            List<IExpression> parentsList = ResultsViewTreeUtil.getAllParentsHierarchy(constraints, labelTreeDataNode);
            // A null or empty parent list means the selected node has no parents to carry over.
            if (parentsList != null && !parentsList.isEmpty())
            {
                // Adds the parent chain and links it to the current root; the returned query is
                // the builder's query.
                generatedQuery = addAllParentsHierarchyToIQuery(queryBuilder, parentsList, patientDataQuery, expressionIdMap);
            }
            // A Person root already got its personUpi parameter inside formIQuery, so only other
            // roots need Person added.
            if(labelTreeDataNode.getOutputEntity().getDynamicExtensionsEntity().getName().equalsIgnoreCase("Person"))
            {
                //Do not do nothing here, we know that constraints are already applied with the UPI of the node which has been selected and Person is root of this tree
            }
            else
            {
                //add Person Attribute to the IQuery as a parameterized
                generatedQuery = addPersonAsRootToIQuery(queryBuilder, generatedQuery);
            }

            ((Query) generatedQuery).setType(QueryType.GET_DATA.type);
            // The query type is set to GET_DATA on every successful path before returning.
            return generatedQuery;
        }
        catch (MultipleRootsException e)
        {
            // Only MultipleRootsException is converted here, and it is tagged MULTIPLE_ROOT; a
            // QueryModuleException from the helpers passes through unchanged.
            throw new QueryModuleException("Multiple root exception while updating iQuery for tree", e, QueryModuleError.MULTIPLE_ROOT);
        }

    }

    /**
     * Picks one of two strategies from the node's root data. "NULL" means the whole data query is
     * reused with Person key parameters; any other value means the query is rebuilt around the
     * selected node.
     */
    @Override
    public IQuery createQueryForSpreadSheetView(NodeId node, QueryDetails queryDetailsObj) throws QueryModuleException
    {
        IQuery query = null;
        try
        {
            // The data query itself is the template here; changes are made only to a clone or a
            // newly built query.
            IQuery dataQuery = queryDetailsObj.getQuery();
            //Use the PassTwoXQueryGenerator to generate the new query
            PassTwoXQueryGenerator passTwoQueryGenerator = new PassTwoXQueryGenerator();
            // The return value is not kept; any effect of this call reaches the later steps only
            // through dataQuery.
            passTwoQueryGenerator.generateQuery(dataQuery);
            List<OutputTreeDataNode> rootOutputTreeNodeList = queryDetailsObj.getRootOutputTreeNodeList();
            // Only the first root node is used; an empty list throws inside the try and so comes
            // out as a GENERIC_EXCEPTION.
            IOutputEntity outputEntity = rootOutputTreeNodeList.get(0).getOutputEntity();
            QueryableObjectInterface rootEntity = outputEntity.getDynamicExtensionsEntity();

            // The literal string "NULL" in the node's root data selects the whole-query branch.
            if (node.getRootData().equals("NULL"))
            {
                // The clone, not dataQuery, is handed to setConstraintOnPersosnUPI, so the rule
                // edits there are made on the returned object.
                query = (IQuery)new DyExtnObjectCloner().clone(dataQuery);
                // Puts one "?" Equals condition per primary key attribute of the first root entity
                // into the clone's root rule.
                setConstraintOnPersosnUPI(rootEntity, query);
            }
            else
            {
                //Preapare the query from the newly generated query
                query = generateIQueryForParentNotNull(node, queryDetailsObj);
            }
        }
        catch (Exception ex)
        {
            // Every exception, including a MULTIPLE_ROOT QueryModuleException from the helper, is
            // logged and rethrown as GENERIC_EXCEPTION with the same message.
            logger.error("Error occured " + ex.getMessage(), ex);
            throw new QueryModuleException(ex.getMessage(), ex, QueryModuleError.GENERIC_EXCEPTION);
        }
        return query;

    }

    /**
     * @param node
     * @param queryDetailsObj
     * @return the generatedQuery
     * @throws QueryModuleException
     */
    private IQuery generateIQueryForParentNotNull(NodeId node, QueryDetails queryDetailsObj) throws QueryModuleException
    {
        // The node is found by its unique id in the QueryDetails map, and the value is cast to
        // OutputTreeDataNode.
        OutputTreeDataNode currentNode = (OutputTreeDataNode) queryDetailsObj.getUniqueIdNodesMap().get(node.getUniqueCurrentNodeId());

        // The cast is needed because the output attribute list is read only from
        // ParameterizedQuery.
        ParameterizedQuery query = (ParameterizedQuery) queryDetailsObj.getQuery();
        IQuery generatedQuery = null;
        try
        {
            // generateQuery fills this map and setOutPutAttributeList reads it, so the two calls
            // must stay in this order.
            Map<Integer, Integer> expressionIdMap = new HashMap<Integer, Integer>();
            // Builds the query for the selected node, its subtree, its parents and, when it is not
            // Person, a linked Person.
            generatedQuery = generateQuery(node, currentNode, query, expressionIdMap);
            // code to set output attribute.
            setOutPutAttributeList(generatedQuery, query.getOutputAttributeList(), expressionIdMap);
            //set the constraints on the Person with UPI

            if (!node.isLabelNode() && currentNode.getOutputEntity().getDynamicExtensionsEntity().getName().equals("Person"))
            {
                // A non-label Person node has its key attributes replaced by "?" parameters on the
                // generated query's root rule; a label node is left unconstrained.
                setConstraintOnPersosnUPI(currentNode.getOutputEntity().getDynamicExtensionsEntity(), generatedQuery);
            }
        }
        catch (MultipleRootsException e)
        {
            // Keeps the cause's message but tags it MULTIPLE_ROOT; the spreadsheet caller then
            // rewraps it again.
            throw new QueryModuleException(e.getMessage(), e, QueryModuleError.MULTIPLE_ROOT);
        }
        return generatedQuery;
    }

    /**
     * Sets the key attributes of the entity to the selected node's values. Values from currentData
     * are used in order, and the index moves only for attributes that are not skipped. Example:
     * keys [Account.no, Person.upi, Account.date] on entity Account with data ["A1","03"] give
     * no=A1 and date=03, while upi is skipped and takes no value.
     */
    private void setPrimaryKeyConstraints(QueryableObjectInterface entity, IClientQueryBuilderInterface queryBuilder, int expressionId, String[] currentData)
    {
        IConstraints constraints = queryBuilder.getQuery().getConstraints();
        IExpression expression = constraints.getExpression(expressionId);
        List<AttributeInterface> primaryKeyCollection = entity.getEntity().getPrimaryKeyAttributeCollection();
        ICondition condition = null;
        int tempId = 0;
        IRule rule = null;
        int i = 0;

        // Only the first IRule of the target expression is edited; its old conditions are cleared
        // before the new ones are added.
        for(IExpressionOperand expressionOperand : Collections.list(expression))
        {
            if (expressionOperand instanceof IRule)
            {
                ((IRule) expressionOperand).removeAllConditions();
                for (AttributeInterface attribute : primaryKeyCollection)
                {
                    //Key attributes of Person are constrained only when the entity itself is that Person entity
                    if(attribute.getEntity().getName().equals("Person") && !(attribute.getEntity().getName().equals("Person") && entity.getEntity().equals(attribute.getEntity())))
                    {
                        continue;
                    }
                    // getAttribute swaps an inherited attribute for the same-named one found on
                    // its entity.
                    QueryableAttributeInterface queryableAttribute = QueryableObjectUtility.createQueryableAttribute(getAttribute(attribute), attribute.getEntity());
                    condition = new Condition();
                    condition.setAttribute(queryableAttribute);
                    condition.setRelationalOperator(RelationalOperator.Equals);
                    // The index grows only here, after the skip check, which is why currentData
                    // holds values just for the attributes that are not skipped.
                    condition.setValue(currentData[i++]);
                    // Keys owned by the entity go into its own rule; keys owned by another entity
                    // go into that entity's expression, found by a search of the builder's
                    // constraints.
                    if (entity.getEntity().equals(attribute.getEntity()))
                    {
                        ((IRule) expressionOperand).addCondition(condition);
                    }
                    else
                    {
                        // getExpressionId returns 0 when the builder holds no expression for that
                        // entity; in that case the condition is built but not placed anywhere.
                        tempId = getExpressionId(queryableAttribute.getQueryEntity(), constraints);
                        if (tempId != 0)
                        {
                            // Reset for each attribute so a rule found for an earlier attribute
                            // does not stop a new rule being created for this one.
                            rule = null;
                            IExpression expression2 = constraints.getExpression(tempId);
                            for(IExpressionOperand expressionOperand2 : Collections.list(expression2))
                            {
                                if (expressionOperand2 instanceof IRule)
                                {
                                    ((IRule) expressionOperand2).removeAllConditions();
                                    // Remembered only so the check below knows an existing rule
                                    // took the condition.
                                    rule = (IRule) expressionOperand2;
                                    ((IRule) expressionOperand2).addCondition(condition);
                                    break;
                                }
                            }

                            // The other entity's expression has no rule yet, so a one-condition
                            // rule is made and added as a new operand.
                            if (rule == null)
                            {
                                List<ICondition> conditions = new ArrayList<ICondition>();
                                conditions.add(condition);
                                IRule rule2 = QueryObjectFactory.createRule(conditions);
                                IConnector<LogicalOperator> connector = new Connector();
                                connector.setOperator(LogicalOperator.And);
                                expression2.addOperand(rule2);
                            }

                        }
                    }
                }
                // Returns after the first rule; an expression with no IRule operand gets no key
                // conditions.
                return;
            }
        }

    }

    /**
     * Resolves an attribute tagged "Inherited" to the first attribute of the same name in its
     * entity's full attribute list. An untagged attribute, or one with no name match, is returned
     * unchanged.
     */
    private AttributeInterface getAttribute(AttributeInterface attribute)
    {
        AttributeInterface parentAtrtribute = attribute;
        if (DEUtility.istagPresent(attribute, "Inherited"))
        {
            for(AttributeInterface attributeInterface : attribute.getEntity().getAllAttributes())
            {
                if (attributeInterface.getName().equals(attribute.getName()))
                {
                    parentAtrtribute = attributeInterface;
                    break;
                }
            }
        }

        return parentAtrtribute;
    }

    /**
     * Builds a new spreadsheet query rooted at rootNode with a new builder. It carries over the
     * data query's containments, the node's parents and, for a non-Person root, a Person link, and
     * it records each old-to-new expression id in expressionIdMap.
     */
    private IQuery generateQuery(NodeId node, OutputTreeDataNode rootNode, IQuery getPatientDataQuery,
                                 Map<Integer, Integer> expressionIdMap) throws MultipleRootsException
    {
        IClientQueryBuilderInterface queryBuilder = new ClientQueryBuilder();

        QueryableObjectInterface rootEntity = rootNode.getOutputEntity().getDynamicExtensionsEntity();

        // Stays 0 only if neither branch below assigns it; both branches add a root expression.
        int rootExpId = 0;
        // A Person root gets one rule over all its key attributes with "Equals" and an empty
        // value. Example: two keys give operators ["Equals","Equals"] and values [["",""]], one
        // inner list holding one value per attribute.
        if(rootEntity.getName().equalsIgnoreCase("Person"))
        {
            List<AttributeInterface> primaryAttributesList = rootEntity.getEntity()
                    .getPrimaryKeyAttributeCollection();
            List<String> attributeOperators = new ArrayList<String>();
            List<String> conditionList = new ArrayList<String>();
            List<List<String>> conditionValues = new ArrayList<List<String>>();
            List<QueryableAttributeInterface> primaryQueryableAttributeList = new ArrayList<QueryableAttributeInterface>();


            for (int i = 0; i < primaryAttributesList.size(); i++)
            {
                AttributeInterface attribute = primaryAttributesList.get(i);
                attributeOperators.add("Equals");
                conditionList.add("");
                primaryQueryableAttributeList.add(QueryableObjectUtility
                    .createQueryableAttribute(attribute, attribute.getEntity()));
            }

            conditionValues.add(conditionList);
            rootExpId = queryBuilder.addRule(primaryQueryableAttributeList, attributeOperators,
                                             conditionValues, rootEntity);
            // Maps the tree node's old expression id to the new root so later output attributes on
            // Person can be rebound.
            expressionIdMap.put(rootNode.getExpressionId(), rootExpId);
        }
        else
        {
            // A non-Person root copies the first rule of its data-query expression, or is added
            // with no rule when that expression has none.
            int rootNodeExpId = rootNode.getExpressionId();
            IConstraints constraints = getPatientDataQuery.getConstraints();
            IExpression rootExpression = constraints.getExpression(rootNodeExpId);
            IRule newRule = null;
            for(IExpressionOperand expressionOperand : rootExpression)
            {
                if (expressionOperand instanceof IRule)
                {
                    IRule iRule = (IRule) expressionOperand;
                    newRule = Utility.createNewRuleFromOldRule(iRule);
                    break;
                }
            }
            if (newRule != null)
            {
                rootExpId = ResultsViewTreeUtil.addExpressionToIQuery(queryBuilder, rootEntity, newRule);
            }
            else
            {
                rootExpId = ResultsViewTreeUtil.addExpressionToIQuery(queryBuilder, rootEntity, null);
            }
            // The looked-up expression's own id is the same as rootNodeExpId, so this records the
            // same mapping the Person branch does.
            expressionIdMap.put(rootExpression.getExpressionId(), rootExpId);
        }

        IQuery generatedQuery = queryBuilder.getQuery();
        // The subtree below rootNode is taken from the node itself, not from QueryDetails as in
        // formIQuery.
        Map<OutputTreeDataNode, List<OutputTreeDataNode>> parentChildrenMap = IQueryParseUtil
                .getParentChildrensForaMainNode(rootNode);
        // Copies the subtree's expressions and containments into the new query and fills
        // expressionIdMap for them.
        ResultsViewTreeUtil.updateGeneratedQuery(generatedQuery, parentChildrenMap, rootNode, getPatientDataQuery, expressionIdMap);

        // Label nodes skip this step; data nodes also get the paths to the entities that own the
        // root's primary key attributes.
        if (!node.isLabelNode())
        {
            Map<QueryableObjectInterface, List<QueryableObjectInterface>> partentChildEntityMap = ResultsViewTreeUtil
                    .getAllParentChildrenMap(rootEntity);
            // Get All Nodes which are primary keys ie tagged value nodes only.
            Map<QueryableObjectInterface, List<QueryableObjectInterface>> primaryKeyParentChildMap = getPrimaryKeyParentChildMap(
                    partentChildEntityMap, rootEntity);

            // Get paths from root that is from Person to all other tagged value
            // entities
            Map<QueryableObjectInterface, List<QueryableObjectInterface>> eachTaggedEntityPathMap = ResultsViewTreeUtil
                    .getPathsMapForTaggedEntity(primaryKeyParentChildMap,
                            partentChildEntityMap);
            // Returns, for each such entity, the expression ids added along its path from the
            // root, which addLinksAmongExpressionsAdded then joins.
            Map<QueryableObjectInterface, List<Integer>> taggedEntityPathExpressionMap = ResultsViewTreeUtil
                    .addAllTaggedEntitiesToIQuery(eachTaggedEntityPathMap,
                            queryBuilder, rootEntity, rootExpId, expressionIdMap);

            ResultsViewTreeUtil.addLinksAmongExpressionsAdded(
                    taggedEntityPathExpressionMap, queryBuilder);
        }


        //Add the parent of Result View tree's root node in the generated query and set the results in it

        List<IExpression> parentsList = ResultsViewTreeUtil.getAllParentsHierarchy(getPatientDataQuery.getConstraints(), rootNode);
        // As in the tree view, parents of the node in the data query are added and linked above
        // the current root.
        if (parentsList != null && !parentsList.isEmpty())
        {
            generatedQuery = addAllParentsHierarchyToIQuery(queryBuilder, parentsList, getPatientDataQuery, expressionIdMap);
        }
        // Runs after the parents and key-entity paths are added, so that getExpressionId can find
        // expressions for key attributes owned by other entities.
        if (!node.isLabelNode() && !rootEntity.getName().equalsIgnoreCase("Person"))
        {
            // set the primary key constraints with the node values
            setPrimaryKeyConstraints(rootEntity, queryBuilder, rootExpId, node.getCurrentNodeData());

        }
        // A Person root is already at the top of the graph, so no second Person expression is
        // added.
        if(rootNode.getOutputEntity().getDynamicExtensionsEntity().getName().equalsIgnoreCase("Person"))
        {
            //Do not do nothing here, we know that constraints are already applied with the UPI of the node which has been selected and Person is root of this tree
        }
        else
        {
            //add Person Attribute to the IQuery as a parameterized
            generatedQuery = spreadSheetAddPerson(queryBuilder, generatedQuery, getPatientDataQuery,expressionIdMap);
        }

        ((Query) generatedQuery).setType(QueryType.GET_DATA.type);

        // The builder's current query is returned, which includes every change made after
        // generatedQuery was first read.
        return queryBuilder.getQuery();
    }

    /**
     * Get All primary key entities and their path from root
     * @param partentChildEntityMap
     * @param rootEntity
     * @return primaryKeyEntities
     */
    private Map<QueryableObjectInterface, List<QueryableObjectInterface>> getPrimaryKeyParentChildMap(Map<QueryableObjectInterface, List<QueryableObjectInterface>> partentChildEntityMap, QueryableObjectInterface rootEntity)
    {
        // Result maps a parent entity to those of itself and its children that own one of the
        // root's primary key attributes. Example: {Person:[Account,Address], Account:[Visit]} with
        // key owner Account gives {Person:[Account], Account:[Account]}.
        Map<QueryableObjectInterface, List<QueryableObjectInterface>> primaryKeyParentChildMap = new HashMap<QueryableObjectInterface, List<QueryableObjectInterface>>();
        // Only the root entity's key attributes are used, so the owners collected here decide
        // which entities are kept.
        List<AttributeInterface> primaryAttributesList = rootEntity.getEntity().getPrimaryKeyAttributeCollection();
        List<QueryableObjectInterface> primaryKeyEntitiesList = new ArrayList<QueryableObjectInterface>();
        for (AttributeInterface keyAtribute : primaryAttributesList)
        {
            // One entry per key attribute, so two keys from one entity put that entity in the list
            // twice; matching uses the queryable objects' equals.
            QueryableObjectInterface primaryKeyEntity = QueryableObjectUtility.createQueryableObject(keyAtribute.getEntity());
            primaryKeyEntitiesList.add(primaryKeyEntity);
        }
        Set<QueryableObjectInterface> keySet = partentChildEntityMap.keySet();
        for (QueryableObjectInterface keyEntity : keySet)
        {
            List<QueryableObjectInterface> primaryKeyListForMainEntity = new ArrayList<QueryableObjectInterface>();

            // The parent is listed first when it owns a key itself, and then its key-owning
            // children follow.
            if (primaryKeyEntitiesList.contains(keyEntity))
            {
                primaryKeyListForMainEntity.add(keyEntity);
            }
            List<QueryableObjectInterface> childrenEntities = partentChildEntityMap.get(keyEntity);

            for (QueryableObjectInterface childEntity : childrenEntities)
            {

                if (primaryKeyEntitiesList.contains(childEntity))
                {
                    primaryKeyListForMainEntity.add(childEntity);
                }
            }
            // A parent with no key-owning relation is left out, which means no path is built to
            // it.
            if(!primaryKeyListForMainEntity.isEmpty())
            {
                primaryKeyParentChildMap.put(keyEntity, primaryKeyListForMainEntity);
            }

        }

        return primaryKeyParentChildMap;
    }

    /**
     * Moves each data-query output attribute onto the new expression with the mapped id, then
     * replaces the whole output list. Example: an attribute on old expression 5 with map {5→2}
     * becomes an OutputAttribute on new expression 2.
     */
    private void setOutPutAttributeList(IQuery generatedQuery, List<IOutputAttribute> outputAttributeList,
                                        Map<Integer, Integer> expressionIdMap)
    {
        List<IOutputAttribute> outputAttributeList1 = new ArrayList<IOutputAttribute>();
        for (IOutputAttribute attribute : outputAttributeList)
        {
            IExpression expression = attribute.getExpression();
            Integer expressionId = expression.getExpressionId();
            Integer id = expressionIdMap.get(expressionId);
            // An attribute whose expression has no mapping, or maps to 0, is dropped from the new
            // list.
            if (id != null && id != 0)
            {
                outputAttributeList1.add(new OutputAttribute(generatedQuery.getConstraints().getExpression(id), attribute
                                                                                                                        .getAttribute()));
            }
        }
        ((ParameterizedQuery) generatedQuery).setOutputAttributeList(outputAttributeList1);
    }

    /**
     * Returns the id of the first expression, in iteration order of the constraints, whose entity
     * equals the given one; 0 means no such expression was found.
     */
    private int getExpressionId(QueryableObjectInterface entity, IConstraints constraints)
    {
        int expresionId = 0;
        for(IExpression expression : constraints)
        {
            if (entity.equals(expression.getQueryEntity().getDynamicExtensionsEntity()))
            {
                expresionId = expression.getExpressionId();
                break;
            }
        }
        return expresionId;
    }

    /**
     * Turns the entity's key attributes into "?" Equals conditions, each also registered as a
     * parameter named "new". These conditions replace those of the first rule in the query's root
     * expression. The query must be a ParameterizedQuery.
     */
    private void setConstraintOnPersosnUPI(QueryableObjectInterface entity, IQuery query) throws MultipleRootsException
    {
        List<AttributeInterface> primaryKeyCollection = entity.getEntity()
                .getPrimaryKeyAttributeCollection();
        IExpression expression = query.getConstraints().getRootExpression();
        ParameterizedQuery parameterizedQuery = (ParameterizedQuery) query;
        ICondition condition = null;
        IRule rule = null;
        IParameter<ICondition> parameter = null;
        List<ICondition> conditions = new ArrayList<ICondition>();

        for (AttributeInterface attribute : primaryKeyCollection)
        {
            condition = new Condition();
            // Every condition is bound to the passed entity, whichever entity owns the attribute.
            condition.setAttribute(QueryableObjectUtility.createQueryableAttribute(attribute, entity.getEntity()));
            condition.setRelationalOperator(RelationalOperator.Equals);
            condition.setValue("?");
            conditions.add(condition);
            // The parameter wraps the same condition object that is put into the rule below.
            parameter = QueryObjectFactory.createParameter(condition, "new");
            parameterizedQuery.getParameters().add(parameter);
        }

        // Only the root expression is edited, and only its first IRule; other rules and
        // expressions keep their conditions.
        for(IExpressionOperand expressionOperand : Collections.list(expression))
        {
            if (expressionOperand instanceof IRule)
            {
                rule = (IRule) expressionOperand;

                ((IRule) expressionOperand).removeAllConditions();
                for (ICondition keyCondition : conditions)
                {
                    ((IRule) expressionOperand).addCondition(keyCondition);
                }
                break;
            }
        }
        // If the root expression has no rule, the key conditions are added as a new rule joined
        // with And.
        if(rule == null)
        {
            rule = QueryObjectFactory.createRule(conditions);
            IConnector<LogicalOperator> connector = new Connector();
            connector.setOperator(LogicalOperator.And);
            expression.addOperand(connector, rule);
        }
    }

    /**
     * Builds the tree-view query on the given builder. It adds the root expression, copies the
     * tree's containments, adds the tagged-entity paths and links them, and then adds the output
     * attributes. For a Person root it also adds a personUpi parameter.
     */
    private IQuery formIQuery(QueryDetails queryDetails, Map<QueryableObjectInterface, List<QueryableObjectInterface>> eachTaggedEntityPathMap,
                                IClientQueryBuilderInterface queryBuilder, boolean hasSecurePrivilege, Map<Integer, Integer> expressionIdMap)
            throws MultipleRootsException
    {
        OutputTreeDataNode rootNode = queryDetails.getCurrentSelectedObject();
        IQuery getPatientDataQuery = queryDetails.getQuery();
        QueryableObjectInterface rootEntity = rootNode.getOutputEntity().getDynamicExtensionsEntity();

        int rootExpId = 0;
        // Same Person rule as in generateQuery, but here the root's old-to-new id is not put in
        // expressionIdMap.
        if(rootEntity.getName().equalsIgnoreCase("Person"))
        {
            List<AttributeInterface> primaryAttributesList = rootEntity.getEntity().getPrimaryKeyAttributeCollection();
            List<String> attributeOperators = new ArrayList<String>();
            List<String> conditionList = new ArrayList<String>();
            List<List<String>> conditionValues = new ArrayList<List<String>>();
            List<QueryableAttributeInterface> primaryQueryableAttributeList = new ArrayList<QueryableAttributeInterface>();

            for (int i = 0; i < primaryAttributesList.size(); i++)
            {
                attributeOperators.add("Equals");
                conditionList.add("");
                AttributeInterface attribute = primaryAttributesList.get(i);
                primaryQueryableAttributeList.add(QueryableObjectUtility.createQueryableAttribute(attribute, attribute.getEntity()));
            }

            conditionValues.add(conditionList);
            rootExpId = queryBuilder.addRule(primaryQueryableAttributeList, attributeOperators, conditionValues, rootEntity);
        }
        else
        {
            int rootNodeExpId = rootNode.getExpressionId();
            IConstraints constraints = getPatientDataQuery.getConstraints();
            IExpression rootExpression = constraints.getExpression(rootNodeExpId);

            // The root rule is copied before it is added, so the new query does not hold the data
            // query's own rule object.
            IRule iRule = ResultsViewTreeUtil.getRuleFromExpression(rootExpression);
            //add expression to the query
            iRule = Utility.createNewRuleFromOldRule(iRule);
            rootExpId = ResultsViewTreeUtil.addExpressionToIQuery(queryBuilder, rootEntity, iRule);
        }

        //stpe 4 : Update the formed iQuery for tree nodes
        //add containment abotu all the nodes existing in tree none of which is labelNode
        Map<OutputTreeDataNode, List<OutputTreeDataNode>> parentChildrenMap = queryDetails.getParentChildrenMap();

        // The tree's parent-children map from QueryDetails drives which containments are copied,
        // and expressionIdMap is filled with their ids.
        ResultsViewTreeUtil.updateGeneratedQuery(queryBuilder.getQuery(), parentChildrenMap, rootNode, getPatientDataQuery, expressionIdMap);

        //add Tagged entity Paths to iquery
        Map<QueryableObjectInterface, List<Integer>> taggedEntityPathExpressionMap = ResultsViewTreeUtil.addAllTaggedEntitiesToIQuery(
                eachTaggedEntityPathMap, queryBuilder, rootEntity, rootExpId, expressionIdMap);
        // Joins the expressions of the different paths among themselves, using the ids returned by
        // the step above.
        ResultsViewTreeUtil.addLinksAmongExpressionsAdded(taggedEntityPathExpressionMap, queryBuilder);

//      Add Primary Key entity Attributes as output attributes to the iQuery
        ViewGeneratorUtil.addPKOutputAttributesToQuery(taggedEntityPathExpressionMap, queryBuilder, rootEntity);
// add tagged value attributes as the output attributes
        //type == deIdentified and root entity is Person, then don't have partentChildEntityMap as ResultView fully qualified attributes are there for person entity
        //don't include any other children of person as it will include accounts and we only need person data
        if (hasSecurePrivilege && rootEntity.getName().equals("Person"))
        {

        }
        else
        {
            // Skipped for a secure-privilege Person root, so that only Person's own result-view
            // data is shown.
            ResultsViewTreeUtil.addTaggedOutputAttributesToQuery(taggedEntityPathExpressionMap, queryBuilder);
        }

        if(rootEntity.getName().equalsIgnoreCase("Person"))
        {
            // For a Person root this only registers the personUpi parameter; no rule in the
            // builder is changed here.
            addParameterizedConditionOnPerson(queryBuilder, rootEntity);
        }

        return queryBuilder.getQuery();
    }

    /**
     * Creates a personUpi Equals condition with one empty value and adds it as the parameter
     * "personUpi"; the query is not otherwise changed.
     */
    private void addParameterizedConditionOnPerson(IClientQueryBuilderInterface queryBuilder, QueryableObjectInterface rootEntity)
    {

        QueryableAttributeInterface personAttributes = rootEntity.getAttributeByName("personUpi");
        List<String> conditionList = new ArrayList<String>();
        conditionList.add("");

        ICondition condition = QueryObjectFactory.createCondition(personAttributes,RelationalOperator.Equals, conditionList);
        IParameter<ICondition> parameter = QueryObjectFactory.createParameter(condition, "personUpi");
        IParameterizedQuery pQuery = (IParameterizedQuery) queryBuilder.getQuery();
        pQuery.getParameters().add(parameter);

    }


    /**
     * Adds all the parents present in the list of parent in to the new query that has
     * been generated for the passed original data query and also on Link the root entity
     * with it.
     * @param queryBuilder Builder object using which new query will be generated.
     * @param parentsList parents present in from current Node to till root node with labelnode as root.
     * @param getPatientDataQuery original data query
     * @param expressionIdMap for setting the expression id of the expressions present in parents
     * @return newly generated query
     * @throws MultipleRootsException
     */
    public static IQuery addAllParentsHierarchyToIQuery(IClientQueryBuilderInterface queryBuilder, List<IExpression> parentsList,
                                                        IQuery getPatientDataQuery, Map<Integer, Integer> expressionIdMap) throws MultipleRootsException
    {
        // Parents are taken in list order. Each one rereads the join-graph root, so a later parent
        // is linked to whichever expression is root after the earlier links were made.
        for (int i = 0; i < parentsList.size(); i++)
        {
            IExpression parentExp = parentsList.get(i);
            QueryableObjectInterface parentEntity = parentExp.getQueryEntity().getDynamicExtensionsEntity();
            // The parent's rule is taken from its data-query expression and then copied for the
            // new query.
            IRule parentRule = ResultsViewTreeUtil.getRuleFromExpression(parentExp);
            //add expression to the query
            parentRule = Utility.createNewRuleFromOldRule(parentRule);
            // Person parents are skipped here; Person is handled by the separate Person steps.
            if(!parentEntity.getName().equalsIgnoreCase("Person"))
            {
                IQuery updatedNewQuery = queryBuilder.getQuery();
                IConstraints generatedQueryconstraints = updatedNewQuery.getConstraints();
                IJoinGraph graph = generatedQueryconstraints.getJoinGraph();
               IExpression rootExpression = graph.getRoot();
               int rootExpressionId = rootExpression.getExpressionId();
               QueryableObjectInterface rootEntity = rootExpression.getQueryEntity()
               .getDynamicExtensionsEntity();

                int parentExpressionId = 0;
                // The new id is recorded against the parent's old id so its output attributes can
                // be moved later.
                parentExpressionId = ResultsViewTreeUtil.addExpressionToIQuery(queryBuilder, parentEntity, parentRule);
                expressionIdMap.put(parentExp.getExpressionId(), parentExpressionId);
                // The path runs from the parent entity down to the current root entity.
                IPath path = ResultsViewTreeUtil.getIPath(parentEntity, rootEntity);
                // If the link would make a cycle, the expression stays in the query but is not
                // linked.
                if (!queryBuilder.isPathCreatesCyclicGraph(parentExpressionId, rootExpressionId, path))
                {
                    QueryAddContainmentsUtil.linkTwoNodes(parentExpressionId, rootExpressionId, path, queryBuilder);
                }
                // **************Add Parent of the parent also in the query, this is taken care here and from here
                // we are passing the list.
                List<QueryableObjectInterface> mainEntityList =
                    IQueryUpdationUtil.getAllMainObjects(getPatientDataQuery);
                // The children below the parent are read from the data query's join graph, not
                // from the new query.
                IConstraints constraints = getPatientDataQuery.getConstraints();
                IJoinGraph getPatientDataGraph = constraints.getJoinGraph();
                // Copies the parent's non-main descendants under the newly added parent
                // expression.
                addContainmentOfParent(queryBuilder, parentExp, parentEntity,
                                       parentExpressionId, mainEntityList, getPatientDataGraph, expressionIdMap);
            }
        }
        return queryBuilder.getQuery();
    }
    /**
     * @param queryBuilder IQuery builder object
     * @param parentExp parent expression in the original data query
     * @param parentEntity parent entity
     * @param parentExpressionId expression Id of the parent
     * @param mainEntityList Main entity list ,e.g Person account....
     * @param getPatientDataGraph join graph of the original Data query
     * @param expressionIdMap for setting the expression id of the added children
     */
    private static void addContainmentOfParent(IClientQueryBuilderInterface queryBuilder, IExpression parentExp,
                                               QueryableObjectInterface parentEntity, int parentExpressionId,
                                               List<QueryableObjectInterface> mainEntityList,
                                               IJoinGraph getPatientDataGraph, Map<Integer, Integer> expressionIdMap)
    {
        // Copies, depth first, every child of parentExp in the data-query graph whose entity is
        // not a main entity. A child with a main entity is skipped together with its whole
        // subtree.
        List<IExpression> childList = getPatientDataGraph.getChildrenList(parentExp);
        for (IExpression childExp : childList)
        {
            QueryableObjectInterface childEntity = childExp.getQueryEntity().getDynamicExtensionsEntity();
            if (!mainEntityList
                    .contains(childExp.getQueryEntity().getDynamicExtensionsEntity()))
            {
                // The path is looked up from the parent entity to the child entity before the
                // child is added.
                IPath childPath = ResultsViewTreeUtil.getIPath(parentEntity, childEntity);
                IRule childRule = ResultsViewTreeUtil.getRuleFromExpression(childExp);
                //add expression to the query
                childRule = Utility.createNewRuleFromOldRule(childRule);
                // Each copied child gets a new expression with a copy of its first rule, and its
                // old id is mapped to the new one.
                int newChildExpId = ResultsViewTreeUtil.addExpressionToIQuery(queryBuilder, childEntity, childRule);
                expressionIdMap.put(childExp.getExpressionId(), newChildExpId);
                // A link that would make a cycle is not made, but recursion still continues under
                // the child.
                if (!queryBuilder.isPathCreatesCyclicGraph(parentExpressionId, newChildExpId, childPath))
                {
                    QueryAddContainmentsUtil.linkTwoNodes(parentExpressionId, newChildExpId, childPath, queryBuilder);
                }
                // Recursion uses the child's old expression to find its children and its new id to
                // link them.
                addContainmentOfParent(queryBuilder, childExp, childEntity, newChildExpId, mainEntityList,
                                       getPatientDataGraph, expressionIdMap);
            }

        }
    }
    /**
     * @param queryBuilder
     * @param generatedQuery
     * @param getPatientDataQuery
     * @param expressionIdMap
     * @return
     * @throws MultipleRootsException
     * This method add UPI condition in person,when Parents of patient resultViewTree is selected .
     * Person is added as a constraint , join graph always starts with person
     */
    public IQuery spreadSheetAddPerson(IClientQueryBuilderInterface queryBuilder, IQuery generatedQuery,
                                       IQuery getPatientDataQuery, Map<Integer, Integer> expressionIdMap) throws MultipleRootsException
    {
        // Reads the current join-graph root of the generated query; Person is linked above this
        // expression.
        IConstraints generatedQueryconstraints = generatedQuery.getConstraints();
        IJoinGraph graph = generatedQueryconstraints.getJoinGraph();
        IExpression rootExpression = graph.getRoot();
        int rootExpressionId = rootExpression.getExpressionId();
        QueryableObjectInterface rootEntity = rootExpression.getQueryEntity().getDynamicExtensionsEntity();
        Collection<EntityGroupInterface> entityGroups = EntityCache.getCache().getEntityGroups();
        // The Person entity is found by name among the cached entity groups.
        EntityInterface personEntity = ResultsViewTreeUtil.getEntityFromCache("Person", entityGroups);
        //create Queryable object for root Entity
        QueryableObjectInterface personQueryEntity = QueryableObjectUtility.createQueryableObject(personEntity);
        //create queryable attribute for PersonUpi
        QueryableAttributeInterface personAttributes = personQueryEntity
                .getAttributeByName("personUpi");
        //add PersonUpi in list of queryable Atribute
        List<QueryableAttributeInterface> personAttributesList = new Vector<QueryableAttributeInterface>();
        // Person gets one rule, personUpi Equals an empty value.
        personAttributesList.add(personAttributes);
        //set default operator
        List<String> personAttributeOperators = new ArrayList<String>();
        personAttributeOperators.add(RelationalOperator.Equals.getStringRepresentation());
        List<String> conditionList = new ArrayList<String>();
        List<List<String>> personConditionValues = new ArrayList<List<String>>();
        conditionList.add("");
        personConditionValues.add(conditionList);
        //add rule in query
        int personExpId = queryBuilder.addRule(personAttributesList, personAttributeOperators,
                                               personConditionValues, personQueryEntity);
        //Add path
        IPath path = ResultsViewTreeUtil.getIPath(personQueryEntity, rootEntity);
        // If the Person-to-root path would make a cycle, Person stays in the query but is not
        // linked to the root.
        if (!queryBuilder.isPathCreatesCyclicGraph(personExpId, rootExpressionId, path))
        {
            QueryAddContainmentsUtil.linkTwoNodes(personExpId, rootExpressionId, path, queryBuilder);
        }
        IJoinGraph getPatientDataGraph = getPatientDataQuery.getConstraints().getJoinGraph();
        IConstraints getPatientDataConstraints = getPatientDataQuery.getConstraints();
        // Finds the data query's own Person expression so its children can be copied and its id
        // remapped.
        int oldPersonExpId = getExpressionId(personQueryEntity, getPatientDataConstraints);
        IExpression olpPersonExpression = getPatientDataConstraints.getExpression(oldPersonExpId);
        // Mapping the old Person id lets Person output attributes from the data query move to the
        // new Person expression.
        expressionIdMap.put(oldPersonExpId, personExpId);

        List<QueryableObjectInterface> mainEntityList = IQueryUpdationUtil.getAllMainObjects(getPatientDataQuery);

        // Main entities below Person are skipped, so only the other children of Person are copied.
        addContainmentOfParent(queryBuilder, olpPersonExpression, personQueryEntity, personExpId, mainEntityList,
                               getPatientDataGraph, expressionIdMap);

        // Adding paramerter condition on person
        ICondition condition = QueryObjectFactory.createCondition(personAttributes, RelationalOperator.Equals,
                                                                  conditionList);
        IParameter<ICondition> parameter = QueryObjectFactory.createParameter(condition, "personUpi");
        IParameterizedQuery pQuery = (IParameterizedQuery) queryBuilder.getQuery();
        // The parameter is added to the builder's query, which is also the query this method
        // returns.
        pQuery.getParameters().add(parameter);
        return queryBuilder.getQuery();
    }
    /**
     *
     * This method will add Person as root if Person entity is not added in query .
     * @param queryBuilder
     * @param generatedQuery
     * @return
     * @throws MultipleRootsException
     */
    public static IQuery addPersonAsRootToIQuery(IClientQueryBuilderInterface queryBuilder, IQuery generatedQuery)
            throws MultipleRootsException
    {
        // Same Person linking as spreadSheetAddPerson, but without copying data-query children or
        // updating an id map.
        IConstraints generatedQueryconstraints = generatedQuery.getConstraints();
        IJoinGraph graph = generatedQueryconstraints.getJoinGraph();
        IExpression rootExpression = graph.getRoot();
        int rootExpressionId = rootExpression.getExpressionId();
        QueryableObjectInterface rootEntity = rootExpression.getQueryEntity()
                        .getDynamicExtensionsEntity();



        // Person is taken from the entity cache by name, not from the query being changed.
        Collection<EntityGroupInterface> entityGroups = EntityCache.getCache().getEntityGroups();

        EntityInterface personEntity = ResultsViewTreeUtil.getEntityFromCache("Person", entityGroups);
        //create Queryable object for root Entity
        QueryableObjectInterface personQueryEntity = QueryableObjectUtility.createQueryableObject(personEntity);

        //create queryable attribute for PersonUpi
        QueryableAttributeInterface personAttributes = personQueryEntity.getAttributeByName("personUpi");
        //add PersonUpi in list of queryable Atribute
        List<QueryableAttributeInterface> personAttributesList = new Vector<QueryableAttributeInterface>();
        // Person's rule uses only personUpi with Equals and an empty value.
        personAttributesList.add(personAttributes);

        //set default operator
        List<String> personAttributeOperators = new ArrayList<String>();
        personAttributeOperators.add(RelationalOperator.Equals.getStringRepresentation());

        List<String> conditionList = new ArrayList<String>();
        List<List<String>> personConditionValues = new ArrayList<List<String>>();
        conditionList.add("");
        personConditionValues.add(conditionList);
        //add rule in query
        int personExpId = queryBuilder.addRule(personAttributesList, personAttributeOperators,
                personConditionValues, personQueryEntity);

        //Get path between root of the tree
        IPath path = ResultsViewTreeUtil.getIPath(personQueryEntity, rootEntity);
        // A link that would make a cycle is not made; the Person expression is still added and the
        // parameter is still set.
        if (!queryBuilder.isPathCreatesCyclicGraph(personExpId, rootExpressionId, path))
        {
            QueryAddContainmentsUtil.linkTwoNodes(personExpId, rootExpressionId, path, queryBuilder);
        }
        // Adding paramerter condition on person
        ICondition condition = QueryObjectFactory.createCondition(personAttributes,RelationalOperator.Equals, conditionList);
        IParameter<ICondition> parameter = QueryObjectFactory.createParameter(condition, "personUpi");
        IParameterizedQuery pQuery = (IParameterizedQuery) queryBuilder.getQuery();
        // The returned query carries the new personUpi parameter along with the Person expression.
        pQuery.getParameters().add(parameter);
        return queryBuilder.getQuery();
    }

    /**
     *
     * Method overridden - to support formatting for deidentified data
     *
     */
    @Override
    public StringBuffer getFormattedOutputForTreeView(StringBuffer displayData, QueryableObjectInterface rootEntity, boolean hasSecurePrivilege)
    {
        // Display fields are split on "!=!" and each piece becomes one argument for the format.
        String[] split = displayData.toString().split("!=!");
        // With no destination given, the Formatter collects its output in memory, and toString
        // returns it.
        Formatter formatter = new Formatter();

        // The "resultview" tag holds two formats split by "!=!": index 0 for normal display and
        // index 1 for a secure-privilege Person. Example: tag "%s %s!=!%s" with data "Doe!=!John"
        // gives "Doe John" normally, and "Doe" in the secure Person case.
        String format = rootEntity.getTaggedValue("resultview");
        String[] formatForIdentifiedAndDeid = format.split("!=!");
        if(hasSecurePrivilege && rootEntity.getName().equals("Person"))
        {
            // This branch needs the tag to contain the separator so that index 1 exists.
            format = formatForIdentifiedAndDeid[1];
        }
        else
        {
            format = formatForIdentifiedAndDeid[0];
        }
        // An empty chosen format leaves displayData unchanged; extra display fields beyond the
        // format's specifiers are ignored by Formatter.
        if(!format.equals(""))
        {
            //using the formatter of Java.util pkg
            displayData = new StringBuffer(formatter.format(format, split).toString());
        }

        return displayData;
    }
}
