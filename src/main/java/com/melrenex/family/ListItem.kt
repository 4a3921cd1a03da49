package com.melrenex.family

/**
 * A row of the friend list: the user's own row and each friend (UFriend), or the add row.
 */
interface ListItem

/**
 * The row that invites a friend; it is shown while the list has no friends.
 */
object AddItem : ListItem
