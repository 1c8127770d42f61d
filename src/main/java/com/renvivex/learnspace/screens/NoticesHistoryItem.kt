/*
 * Shows a history of notices as a lazy column of white rounded cards, each wrapped in
 * StaggeredItem with its list index. Every card stacks the bold title, then the description, then
 * the date cut to its first ten characters, but the date appears only when it is present and not
 * blank. Missing fields fall back to fixed text, so the title line is always drawn.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun NoticesHistoryContent(
    notices: List<Map<String, Any>>,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Keys are list positions, so duplicate notices never clash, and a row's key follows its
        // index rather than its content.
        itemsIndexed(
            items = notices,
            key = { index, notice -> index }
        ) { index, notice ->
            StaggeredItem(index) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    shape = RoundedCornerShape(12.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            notice["title"]?.toString() ?: "No Title",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.Black
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // A missing description still yields an empty Text, and the spacers around
                        // it stay in place.
                        Text(
                            notice["description"]?.toString() ?: "",
                            fontSize = 14.sp,
                            color = Color.DarkGray,
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Absent or blank dates emit no Text at all; otherwise take(10) keeps at
                        // most ten characters, so a sixteen-character value shows only its first
                        // ten and shorter strings appear whole.
                        notice["date"]?.toString()?.takeIf { it.isNotBlank() }?.let { dateStr ->
                            Text(
                                dateStr.take(10),
                                fontSize = 12.sp,
                                color = StudentBlue,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}
