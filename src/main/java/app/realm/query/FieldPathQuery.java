/*
 * Resolves a field path, already split into names, against a starting table by looking up each
 * name in turn. For every name except the last, it follows the column's link to reach the next
 * table. It collects one column index per name and passes them to storeCompiledPath, along with
 * the final column's table name, name and type. A null or empty name, or a name that is not found,
 * raises IllegalArgumentException before anything is stored.
 */
package app.realm.query;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

class FieldPathQuery extends FieldQuery {

    private final Table table;

    FieldPathQuery(Table table, String tableName, Set<RealmFieldType> expectedFieldTypes, Set<RealmFieldType> expectedLinkTargetFieldTypes) {
        super(tableName, expectedFieldTypes, expectedLinkTargetFieldTypes);
        this.table = table;
    }

    @Override
    protected void compileFieldPath(List<String> pathList) {
        final int pathLength = pathList.size();

        // Slot i holds the index of the i-th name's column within the table reached at step i.
        long[] columnIndices = new long[pathLength];
        Table tableRef = table;
        String lastColumnTableName = null;
        String lastColumnName = null;
        RealmFieldType lastColumnType = null;
        for (int i = 0; i < pathLength; i++) {
            lastColumnName = pathList.get(i);

            if (lastColumnName == null || lastColumnName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field.  A field description may not begin with or contain adjacent periods ('.').");
            }

            lastColumnTableName = tableRef.c();
            final long columnIndex = tableRef.f(lastColumnName);

            // A negative index from the lookup is treated as "field not found".
            if (columnIndex < 0) {
                throw new IllegalArgumentException(String.format(Locale.US, "Invalid query: field '%s' not found in table '%s'.", lastColumnName, lastColumnTableName));
            }

            lastColumnType = tableRef.getColumnType(columnIndex);
            // For path [owner, name], owner is checked and its link target becomes tableRef, so
            // name is looked up in the linked table and only recorded.
            if (i < pathLength - 1) { // if not last item - descend tree
                checkIntermediateColumn(lastColumnTableName, lastColumnName, lastColumnType);
                tableRef = tableRef.getLinkTarget(columnIndex);
            }
            columnIndices[i] = columnIndex;
        }

        // The second array is freshly allocated with the same length as the path.
        storeCompiledPath(lastColumnTableName, lastColumnName, lastColumnType, columnIndices, new long[pathLength]);
    }
}
